/*
 * A Prop that carries one untyped value, which is read from and written to JSON under the key
 * "value".
 */
package com.belnovo.org.modules.main

import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Pref(state: PropState, id: Long, time: Long): Prop(state, id, time) {
    constructor(state: PropState, id: Long, time: Long, json: JSONObject) : this(state, id, time) {
        // opt gives null for a missing key, so value stays null.
        value = json.opt("value")
    }

    override fun toJson(json: JSONObject): JSONObject {
        UtilsJSON.putAnyOrNull(json, "value", value)
        return json
    }

    var value: Any? = null
    override fun registerLinks() {
    }
}
