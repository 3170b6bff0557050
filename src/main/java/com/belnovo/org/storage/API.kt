/*
 * Declares the backend operations the app calls: setting a base URL, fetching workspace info and
 * logo, logging in and out, generic JSON requests under a workspace, file upload and download, and
 * the current app version. In APINative, init supplies the base URL that every other call builds
 * its URL from.
 */
package com.belnovo.org.storage

import com.belnovo.org.data.Auth
import com.belnovo.org.data.LoginData
import com.belnovo.org.data.LoginToWorkspaceData
import com.belnovo.org.data.LoginToken
import com.belnovo.org.data.Workspace

import java.io.File

import org.json.JSONObject

interface API {
    fun init(baseUrl: String)
    fun requestWorkspaceInfo(workspace: String): Workspace
    fun requestWorkspaceLogo(workspace: String, file: File)
    fun getImageUrlForWorkSpace(workspace:String):String
    fun loadUserInfo(workspace: String, token: String): Auth
    fun login(workspace: String, data: LoginData): LoginToken
    fun loginToWorkspace(workspace: String, data: LoginToWorkspaceData): Auth
    fun logout(workspace: String, token: String): JSONObject
    fun request(workspace: String, path: String, token: String, data: JSONObject): JSONObject
    fun sendFile(workspace: String, token: String, path: String, file: File)
    fun receiveFile(workspace: String, token: String, path: String, file: File)
    fun getAppCurrentVersion():String

}
