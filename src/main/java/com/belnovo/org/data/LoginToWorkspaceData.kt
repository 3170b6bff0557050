/*
 * Holds login credentials and builds the JSON login request body, which also carries the device ID
 * and app version.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils
import com.belnovo.org.logic.Logic

import org.json.JSONException
import org.json.JSONObject

data class LoginToWorkspaceData(
    val login: String,
    val password: String,
    val force_logout:Boolean
) {

    @Throws(JSONException::class)
    fun toJSON(): JSONObject {

        val deviceID = Utils.getDeviceID()

        val data = JSONObject()
        data.put("login", login)
        data.put("password", password)
        data.put("device_id", deviceID)
        data.put("version", Logic.versionName)
        // The force_logout key is written only when the flag is true; otherwise it is left out of
        // the body.
        if (force_logout) {
            data.put("force_logout", true)
        }

        return data
    }
}
