/*
 * Builds a line geometry whose path is parsed from the coordinate array; a parse exception is
 * logged, not thrown.
 */
package com.belnovo.org.modules.features

import android.util.Log
import com.belnovo.org.data.LocLine
import org.json.JSONArray

class GeoLine(coordinates: JSONArray?) : Geometry(coordinates) {
	companion object {
		const val TAG = "myapp.GeoLine"
	}

	val path = LocLine().apply {
		try {
			load(coordinates)
		} catch (e: Exception) {
			Log.e(TAG, "$e")
		}
	}
}
