/*
 * Stores one BLE device record as a Prop: the MAC, an editable name and description, and the
 * authoring time and user. These are read from and written to JSON under the same keys.
 */
package com.belnovo.org.modules.ble

import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState

import org.json.JSONObject

class Ble (
    state: PropState,
    id: Long,
    time: Long,
    val mac: String,
    var name: String,
    val cr_time: Long,   // Authoring time from the source
    val cr_user: Long,   // Authoring user from the source
    var descr: String?
) : Prop(state, id, time) {

    /**
     * mac, name, cr_time and cr_user are required, because getString and getLong throw
     * JSONException when a key is absent; descr may be missing.
     */
    constructor(state: PropState,
                id: Long,
                time: Long,
                json: JSONObject
    ) :
        this (
            state,
            id,
            time,
            json.getString("mac"),
            json.getString("name"),
            json.getLong("cr_time"),   // Authoring time from the source
            json.getLong("cr_user"),   // Authoring user from the source
            UtilsJSON.getStringOrNull(json, "descr")
        )

    /**
     * Writes the fields into the given object and returns that same object, so callers can chain
     * or reuse it.
     */
    override fun toJson (json: JSONObject) : JSONObject {
        UtilsJSON.putString(json, "mac", mac)
        UtilsJSON.putString(json, "name", name)
        UtilsJSON.putLong(json, "cr_time", cr_time)
        UtilsJSON.putLong(json, "cr_user", cr_user)
        UtilsJSON.putStringOrNull(json, "descr", descr)

        return json
    }

    override fun registerLinks() {
    }
}
