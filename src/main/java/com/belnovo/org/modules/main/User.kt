/*
 * A user Prop holding a role id, a name, an optional photo and an rm flag. It registers its photo
 * with MediaList and can copy itself with a new photo.
 */
package com.belnovo.org.modules.main

import com.belnovo.org.UtilsJSON
import com.belnovo.org.media.MediaList
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import java.util.Date
import org.json.JSONObject

class User(
    state: PropState,
    id: Long,
    time: Long,
    val role_id: Long,
    val name: String,
    val photo: String?,
) : Prop(state, id, time) {
    constructor(state: PropState, id: Long, time: Long, json: JSONObject) : this(
        state,
        id,
        time,
        json.optLong("role_id", 0),
        json.getString("name"),
        UtilsJSON.getStringOrNull(json, "photo")
    ) {
        // A missing rm becomes 0.
        rm = json.optInt("rm", 0)
    }

    override fun toJson(json: JSONObject): JSONObject {
        json.put("role_id", role_id)
        json.put("name", name)
        UtilsJSON.putStringOrNull(json, "photo", photo)
        json.put("rm", rm)
        return json
    }

    override fun registerLinks() {
        // Media is registered only when there is a photo.
        photo?.let {
            MediaList.registerMedia(it, this, false, null)
        }
    }

    /**
     * Keeps the id, role and name, but gets a fresh PropState and the current time.
     */
    fun createNewPage(photo: String?) = User(
        PropState(),
        id,
        Date().time,
        role_id,
        name,
        photo
    )
}
