/*
 * Geographic point with latitude, longitude and optional altitude. It can be built from a GeoJSON
 * coordinate array, an Android Location or a lat/lng/alt JSON object, and turned into a Maps
 * LatLng or that same JSON object.
 */
package com.belnovo.org.data

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.belnovo.org.UtilsJSON
import org.json.JSONArray
import org.json.JSONObject

data class Loc(val lat: Double, val lng: Double, val alt: Double? = null) {
    // GeoJSON order: [lng, lat, alt]
    constructor (coordinates: JSONArray):
            this(coordinates.getDouble(1),
                coordinates.getDouble(0),
                coordinates.optDouble(2).takeIf { !it.isNaN() })

    /**
     * Location.altitude is a plain Double, so alt is never null from this constructor.
     */
    constructor (location: Location):
            this(location.latitude, location.longitude, location.altitude)

    fun toLatLng(): LatLng {
        return LatLng(lat, lng)
    }

    fun saveToJSON(json: JSONObject) {
        json.put("lat", lat)
        json.put("lng", lng)
        if (alt!=null) json.put("alt", alt)
    }

    companion object {
        /**
         * Returns null unless both lat and lng are present; a missing alt only leaves alt null.
         * Output of saveToJSON loads back to an equal Loc.
         */
        fun loadFromJSON (json: JSONObject) : Loc? {
            val lat = UtilsJSON.getDoubleOrNull(json, "lat")
            val lng = UtilsJSON.getDoubleOrNull(json, "lng")
            val alt = UtilsJSON.getDoubleOrNull(json, "alt")
            return if (lat!=null && lng!=null) Loc(lat, lng, alt) else null
        }
    }
}
