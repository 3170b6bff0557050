/*
 * A single recorded location point stored as a Prop, where latitude and longitude are required and
 * altitude and accuracy may be null. It can be built from a JSON object using the same keys toJson
 * writes, or from an Android Location with a fresh PropState.
 */
package com.belnovo.org.modules.live

import android.location.Location
import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class LiveData(state: PropState, id: Long, time: Long,
               val lat: Double, val lng: Double, val alt: Double?, val acc: Float?
) : Prop(state, id, time) {
    override fun registerLinks() {}

    override fun toJson(json: JSONObject): JSONObject  {
        json.put("lat", lat)
        json.put("lng", lng)
        UtilsJSON.putDoubleOrNull(json, "alt", alt)
        UtilsJSON.putFloatOrNull(json, "acc", acc)
        return json
    }

    constructor(state: PropState, id: Long, time: Long, json: JSONObject)
    : this(state, id, time,
        json.getDouble("lat"),
        json.getDouble("lng"),
        UtilsJSON.getDoubleOrNull(json, "alt"),
        UtilsJSON.getFloatOrNull(json, "acc")
    )

    /**
     * Location supplies altitude and accuracy as primitives, so this path never yields nulls.
     */
    constructor(id: Long, time: Long, location: Location)
    : this(PropState(), id, time,
        location.latitude,
        location.longitude,
        location.altitude,
        location.accuracy
    )
}
