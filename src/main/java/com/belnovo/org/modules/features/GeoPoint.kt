/*
 * Point geometry holding one Loc parsed from the coordinates; any failure, including null
 * coordinates, leaves loc null.
 */
package com.belnovo.org.modules.features

import com.belnovo.org.data.Loc
import org.json.JSONArray

class GeoPoint(coordinates: JSONArray?) : Geometry(coordinates) {
	var loc: Loc? = try {
		Loc(coordinates!!)
	} catch (e: Exception) {
		null
	}

	set(loc) {
		field = loc
		this.coordinates = loc?.let {JSONArray().apply {
			put(it.lng); put(it.lat); it.alt?.let { put(it) }
		}}
	}
}
