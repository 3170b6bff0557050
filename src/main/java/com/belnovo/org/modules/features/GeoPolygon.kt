/*
 * Polygon geometry whose outer path is loaded from the coordinate array; null coordinates skip
 * loading and parse errors are only logged.
 */
package com.belnovo.org.modules.features

import android.util.Log
import com.belnovo.org.data.LocLine
import org.json.JSONArray

class GeoPolygon(coordinates: JSONArray?) : Geometry(coordinates) {
	companion object {
		const val TAG = "myapp.GeoPolygon"
	}

	val pathOuter = LocLine().apply {
		coordinates?.let {
			try {
				load(it)
			} catch (e: Exception) {
				Log.e(TAG, "$e")
			}
		}
	}
}
