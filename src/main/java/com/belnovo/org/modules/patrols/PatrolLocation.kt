/*
 * Represents one position fix of a patrol, tagged with a segment number, and built either from
 * JSON or from an Android Location. seg, lat and lng must be present in JSON, while alt and acc
 * may be absent and stay null.
 */
package com.belnovo.org.modules.patrols

import android.location.Location
import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject
import java.lang.Math.toRadians
import kotlin.math.cos
import kotlin.math.sqrt

class PatrolLocation(
    state: PropState, id: Long, time: Long,
    val seg: Int, val lat: Double, val lng: Double, val alt: Double?, val acc: Float?
) : Prop (state, id, time) {

    constructor(state: PropState, id: Long, time: Long, json: JSONObject): this(
        state, id, time,
        json.getInt("seg"),
        json.getDouble("lat"),
        json.getDouble("lng"),
        UtilsJSON.getDoubleOrNull(json, "alt"),
        UtilsJSON.getFloatOrNull(json, "acc")
    )

    override fun toJson (json: JSONObject): JSONObject {
        json.put("seg", seg)
        json.put("lat", lat)
        json.put("lng", lng)
        UtilsJSON.putDoubleOrNull(json, "alt", alt)
        UtilsJSON.putFloatOrNull(json, "acc", acc)
        return json
    }

    /**
     * Takes the fix time from the Location and always passes altitude and accuracy, so alt and acc
     * are non-null here.
     */
    constructor (
        id: Long, seg: Int, location: Location
    ): this (
        PropState(), id, location.time, seg, location.latitude, location.longitude,
        location.altitude, location.accuracy
    )

    // equirectangular approximation, about 110250 m per degree
    fun distance (loc: PatrolLocation): Double {
        val dLat: Double = lat - loc.lat
        // Scales the longitude difference by the cosine of this point's latitude. At latitude 60,
        // 0.001 degrees of longitude counts as 0.0005, giving about 55 m.
        val dLng: Double = (lng - loc.lng) * cos(toRadians(lat))
        return 110250 * sqrt(dLat * dLat + dLng * dLng)
    }

    override fun registerLinks() {
        // nothing to do
    }
}
