/*
 * A named Prop with a value of any type. Its id and time are fixed at zero.
 */
package com.belnovo.org.modules.main

import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Setting(state: PropState, val name: String, val value: Any) : Prop(state, 0, 0) {
    /**
     * json["value"] throws if the key is missing.
     */
    constructor(state: PropState, json: JSONObject) : this(state, json.getString("name"), json["value"])

    override fun toJson(json: JSONObject): JSONObject {
        json.put("name", name)
        json.put("value", value)
        return json
    }

    override fun registerLinks() {
    }
}
