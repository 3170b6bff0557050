/*
 * Turns login form input into the JSON login request body, adding this device's id and the app's
 * version name.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils
import com.belnovo.org.logic.Logic
import org.json.JSONObject

data class LoginData (
    val login: String,
    val password: String,
    val force_logout: Boolean
) {
    fun toJSON() : JSONObject {
        val device_id = Utils.getDeviceID()
        return JSONObject().apply {
            put("username", login)
            put("password", password)
            put("device_id", device_id)
            put("version", Logic.versionName)
            // The force_logout key is sent only when true; false leaves it out of the body.
            if (force_logout) put("force_logout", true)
        }
    }
}
