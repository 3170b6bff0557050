/*
 * Represents a camera as a Prop with a name, storage folder, prefix, timezone and an optional
 * location. It can be built from fields or from a JSON object, and toJson writes the same keys
 * back.
 */
package com.belnovo.org.modules.cameras

import com.belnovo.org.UtilsJSON.getDoubleOrNull
import com.belnovo.org.UtilsJSON.getStringOrNull
import com.belnovo.org.UtilsJSON.putStringOrNull
import com.belnovo.org.data.Loc
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Camera(
    state: PropState,
    id: Long,
    time: Long,

    var name: String?,
    val folder: String?,
    val prefix: String?,
    val timezone: String?,
    lat: Double?,
    lng: Double?

): Prop(state, id, time) { // <- calling super

    /**
     * A location exists only when both coordinates are given. lat 52.1 with no lng gives null, and
     * that lat is lost on save.
     */
    var location: Loc? = if (lat != null && lng != null) Loc(lat, lng) else null

    constructor(state: PropState, id: Long, time: Long, json: JSONObject): this(
        state, id, time,
        getStringOrNull(json, "name"),
        getStringOrNull(json, "folder"),
        getStringOrNull(json, "prefix"),
        getStringOrNull(json, "timezone"),
        getDoubleOrNull(json,"lat"),
        getDoubleOrNull(json,"lng")

        ) {
        // rm is not a constructor parameter, so it is set after the primary constructor runs. It
        // defaults to 0 when the key is absent.
        rm = json.optInt("rm", 0)
    }

    override fun toJson(json: JSONObject): JSONObject {
        putStringOrNull(json, "name", name)
        putStringOrNull(json, "folder", folder)
        putStringOrNull(json, "prefix", prefix)
        putStringOrNull(json, "timezone", timezone)
        // Both keys are written only together, which keeps the both-or-neither rule on reload.
        location?.also { json.put("lat", it.lat) }
        location?.also { json.put("lng", it.lng) }


        json.put("rm", rm)

        return json
    }

    /**
     * A camera owns no media, so there is nothing to register.
     */
    override fun registerLinks() {
        // no links
    }

}
