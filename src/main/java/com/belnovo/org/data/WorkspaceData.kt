/*
 * Reads user fields and a list of workspace permissions from a decoded map. Each value is cast
 * with as?, so a key that is missing or has another type leaves null. The SerializedName
 * annotations let Gson map fields with the same names.
 */
package com.belnovo.org.data

import com.google.gson.annotations.SerializedName

data class WorkspaceData(
    val json: Map<String, Any>
) {

    /**
     * Declared above init, so it is already an empty list when init fills it; moving it below init
     * would overwrite the added entries.
     */
    @SerializedName("workspacePermissions")
    var workspacePermissions: ArrayList<WorkspacePermissions> = arrayListOf()

    @SerializedName("sub")
    var sub: String? = json["sub"] as? String

    @SerializedName("name")
    var name: String? = json["name"] as? String

    @SerializedName("username")
    var username: String? = json["username"] as? String

    @SerializedName("role")
    var role: String? = json["role"] as? String

    init {
        if (json.containsKey("workspacePermissions")) {
            // The safe cast ignores a non-list value, but every element must be a map, or the cast
            // below throws.
            val workspacePermissionsJsonArray = json["workspacePermissions"] as? List<*>
            if (workspacePermissionsJsonArray != null) {
                for (elem in workspacePermissionsJsonArray) {
                    val obj = elem as Map<String, Any>
                    val workspacePermissions = WorkspacePermissions(obj)
                    workspacePermissions.let {
                        this@WorkspaceData.workspacePermissions.add(workspacePermissions)
                    }
                }
            }
        }
    }

    @SerializedName("iat")
    var iat: Int? = json["iat"] as? Int

    @SerializedName("exp")
    var exp: Int? = json["exp"] as? Int
}
