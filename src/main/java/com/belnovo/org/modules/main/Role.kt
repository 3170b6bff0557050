/*
 * A named role Prop with an optional permissions object, the object that Permissions.update reads
 * its feature flags from.
 */
package com.belnovo.org.modules.main

import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Role(
    state: PropState,
    id: Long,
    time: Long,
    val name: String,
    val permissions: JSONObject?,
) : Prop(state, id, time) {
    constructor(state: PropState, id: Long, time: Long, json: JSONObject) : this(
        state,
        id,
        time,
        json.getString("name"),
        json.optJSONObject("permissions")
    )

    override fun toJson(json: JSONObject): JSONObject {
        json.put("name", name)
        UtilsJSON.putJSONObjectOrNull(json, "permissions", permissions)
        return json
    }

    override fun registerLinks() {
    }
}
