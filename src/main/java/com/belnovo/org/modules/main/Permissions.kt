/*
 * Holds app-wide read and write flags for each feature area, taken from the permissions object of
 * the current auth role. update reads AuthSystem.auth?.role?.permissions and hands that object to
 * every Check with that Check's key. If there is no auth, role or permissions, setDefault swaps in
 * fresh all-false Checks instead. The init block runs setDefault and then update once, on first
 * access, so update has to be called again whenever the auth changes.
 */
package com.belnovo.org.modules.main

import android.util.Log
import com.belnovo.org.logic.AuthSystem
import org.json.JSONObject

object Permissions {
    class Check(var read: Boolean = false, var write: Boolean = false) {
        /**
         * The entry under name is stored as a string and parsed into a JSONObject. The flags are
         * read from either a nested nameValuePairs object or the flat object. A flag missing from
         * a present entry keeps its earlier value. For example, an entry of {"read":true} sets
         * read to true and leaves write unchanged.
         */
        fun setPermissions(it: JSONObject, name: String) {
            try {
                if(it.has(name)) {
                    val permissionVal = JSONObject(it.getString(name))
                    if(permissionVal.has("nameValuePairs")) {
                        val pair = permissionVal.getJSONObject("nameValuePairs")
                        if (pair.has("read")) {
                            read = pair.optBoolean("read")
                        }
                        if (pair.has("write")) {
                            write = pair.optBoolean("write")
                        }
                    } else {
                        if (permissionVal.has("read")) {
                            // getBoolean throws on a value that is not a boolean. The catch below
                            // only logs it, so any flags set before the failure stay as they are.
                            read = permissionVal.getBoolean("read")
                        }
                        if (permissionVal.has("write")) {
                            write = permissionVal.getBoolean("write")
                        }
                    }
                } else {
                    // When the key is absent from the permissions object, both flags are cleared.
                    read = false
                    write = false
                }
            } catch (e: Exception) {
                Log.d(TAG, "setPermissions: ${e.message}")
            }
        }
    }

    val history_depth: Int get() { return 3 }

    private const val TAG = "myapp.Permissions"

    var hasHistoryLimit= Check()
    var hasUsers = Check()
    var hasRoles= Check()
    var hasPoints= Check()
    var hasPatrols= Check()
    var hasBle= Check()
    var hasSensors= Check()
    var hasCameras= Check()
    var hasDebug= Check()

    init {
        setDefault()
        update()
    }

    private fun setDefault() {
        hasHistoryLimit= Check()
        hasUsers = Check()
        hasRoles= Check()
        hasPoints= Check()
        hasPatrols= Check()
        hasBle= Check()
        hasSensors= Check()
        hasCameras= Check()
        hasDebug= Check()
    }

    fun update() {
        Log.d(TAG, "updating permission")
        val auth = AuthSystem.auth
        val permissions = auth?.role?.permissions
        permissions?.let {
            hasHistoryLimit.setPermissions(it, "HISTORY")
            hasUsers.setPermissions(it, "USERS")
            hasRoles.setPermissions(it, "ROLES")
            hasPoints.setPermissions(it, "POINTS")
            hasPatrols.setPermissions(it, "PATROLS")
            hasBle.setPermissions(it, "BLE")
            hasSensors.setPermissions(it, "SENSORS")
            hasCameras.setPermissions(it, "CAMERAS")
            hasDebug.setPermissions(it, "DEBUG")
        } ?: run {
            // Replaces the Check objects rather than resetting them, so references held elsewhere
            // keep their old flags.
            setDefault()
        }
    }
}
