/*
 * Reads a workspace's ID and name from a map; each is left null when absent or not a string.
 */
package com.belnovo.org.data

import com.google.gson.annotations.SerializedName

data class WorkspacePermissions(
    val json: Map<String, Any>
) {
    @SerializedName("workspaceId")
    var workspaceId: String? = json["workspaceId"] as? String

    @SerializedName("workspaceName")
    var workspaceName: String? = json["workspaceName"] as? String
}
