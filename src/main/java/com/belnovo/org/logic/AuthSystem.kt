/*
 * Keeps the app's login state (account token, decoded workspace permission claims, selected
 * workspace and workspace auth), restores it from Hawk at startup and changes it only through
 * background tasks. Public methods start AuthAsyncTask threads that call Backend.api off the main
 * thread, then hand the result to the main looper, where fields, Hawk keys and the
 * isBusy/error/inProgress LiveData are updated and Logic.updateLoginStage is called. The expected
 * order is login, which stores the token and the claims, then setWorkspace, which fetches the
 * workspace and chains into a workspace login or a token-based info load that sets auth.
 * generateId works only after that chain has set auth and the counter.
 */
package com.belnovo.org.logic

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.nimbusds.jwt.JWTParser
import com.orhanobut.hawk.Hawk
import com.belnovo.org.data.Auth
import com.belnovo.org.data.LoginData
import com.belnovo.org.data.LoginToWorkspaceData
import com.belnovo.org.data.LoginToken
import com.belnovo.org.data.Workspace
import com.belnovo.org.data.WorkspaceData
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.storage.Backend
import java.util.Date

/**
 * A Kotlin object, so init runs on first access to any member. Because init assigns
 * LiveData.value, that first access has to happen on the main thread.
 */
object AuthSystem{
    private val TAG = "myapp.AuthSystem"
    // Minimal duration to perform a given taks.
    const val MIN_TASK_TIME = 1000L
    /**
     * Each assignment, including those in init and clearAuthData, triggers Permissions.update. The
     * same holds for authtoken and userWorkspaces, but not for workspace.
     */
    var auth: Auth? = null
        private set(value) {
            field = value
            Permissions.update()
        }
    var authtoken: LoginToken? = null
        private set(value) {
            field = value
            Permissions.update()
        }
    var userWorkspaces: WorkspaceData? = null
        private set(value)  {
            field = value
            Permissions.update()
        }
    var workspace: Workspace? = null
        private set
    // Priate data.
    private var idCounter: Long? = null
    // Stored logins
    var lastLogin: String? = null
    /**
     * The credentials are held only in memory and never written to Hawk. After a restart they are
     * null, so SetWorkspaceTask falls back to LoadInfoTask and loginAgainWithForceLogout does
     * nothing.
     */
    var lastPassword: String? = null

    /*
        LiveData observables
     */
    val isBusy: MutableLiveData<Boolean?> = MutableLiveData()
    val error: MutableLiveData<Exception?> = MutableLiveData()
    /**
     * Set true once the account login succeeds and back to false when a workspace login or
     * workspace selection completes.
     */
    val inProgress: MutableLiveData<Boolean?> = MutableLiveData()

    init{
        // Loading stored data
        Log.d(TAG, "init")
        isBusy.value = false
        error.value = null
        inProgress.value = false
        idCounter = Hawk.get("id_counter", null)
        // The reads share one try, so if one stored value fails to load, the keys after it are
        // skipped and stay null.
        try{
            auth = Hawk.get("auth", null)
            authtoken = Hawk.get("auth_token", null)
            workspace = Hawk.get("ws", null)
            userWorkspaces = Hawk.get("user_workspaces", null)
        }catch(e:Exception){
            Log.e(TAG, "$e")
        }
    }
    /**
     * Increments and persists the counter on every call, so numbering carries on across restarts.
     * Example: id_seed 5000 with a stored counter of 3 gives counter 4 and returns 5004. Throws
     * while there is no workspace auth or after the counter was cleared.
     */
    fun generateId():Long{
        if (auth == null || idCounter == null) throw Exception("ID counter is undefined")
        idCounter = idCounter!! + 1L
        Hawk.put("id_counter", idCounter)
        return auth!!.id_seed + idCounter!!
    }
    fun clearError(){
        error.value = null
    }
    fun setWorkspace(wsId: String){
        SetWorkspaceTask(wsId).start()
    }
    /**
     * Calls the backend logout, then clears only the workspace and the counter. The in-memory and
     * stored auth are kept, unlike clearWorkspace.
     */
    fun logoutWorkspace(){
        LogoutTask(false).start()
    }
    /**
     * Clears the workspace, auth and logo file but keeps id_counter, the account token and the
     * workspace claims.
     */
    fun clearWorkspace(){
        WorkspaceLogoutTask().start()
    }
    fun login(login: String, password: String){
        lastLogin = login
        lastPassword = password
        LoginTask(login, password).start()
    }
    fun loadInfo(workspaceId:String){
        LoadInfoTask(workspaceId).start()
    }
    /**
     * Repeats the workspace login with the remembered credentials and force_logout set. It is a
     * no-op without both credentials or without a selected workspace.
     */
    fun loginAgainWithForceLogout(){
        if(lastLogin == null || lastPassword == null){
            return
        }
        if(workspace != null){
            LoginToWorkspaceTask(workspace!!.id, lastLogin!!, lastPassword!!, force_logout=true).start()
        }
    }
    /**
     * Removes all five stored keys and the matching fields, so the next startup finds nothing to
     * restore.
     */
    private fun clearAuthData(){
        Hawk.delete("auth")
        Hawk.delete("auth_token")
        Hawk.delete("id_counter")
        Hawk.delete("ws")
        Hawk.delete("user_workspaces")
        idCounter = null
        auth = null
        authtoken = null
        workspace = null
        userWorkspaces = null
    }
    private fun clearWorkspaceData(){
        Hawk.delete("id_counter")
        Hawk.delete("ws")
        idCounter = null
        workspace = null
    }
    fun logout(){
        LogoutTask().start()
    }
    /**
     * Purely local, with no backend call and no task. It runs synchronously and sets LiveData
     * directly, so callers must be on the main thread.
     */
    fun forceLogout(){
        clearError()
        clearAuthData()
        Logic.updateLoginStage()
    }

    /**
     * Converts the token's claim set to a map for WorkspaceData. Any parsing failure is logged and
     * returns null, which lets LoginTask succeed without storing workspace claims.
     */
    fun decodeJWT(jwtString: String): WorkspaceData? {
        return try {
            // Parse the JWT string
            val signedJWT = JWTParser.parse(jwtString)

            // Extract the claims (payload)
            val claims = signedJWT.jwtClaimsSet.toJSONObject()

            // Copy the claims into a read-only map
            val claimsMap = claims.toMap()

            // Initialize WorkspaceData with the claims
            WorkspaceData(claimsMap)
        } catch (e: Exception) {
            Log.e(TAG, "Error decoding JWT: ${e.message}", e)
            null
        }
    }

    /**
     * run posts onPreExecute, runs doInBackground on this thread straight away, then posts
     * onPostExecute. Both posts go to the same main queue, so pre always runs before post, but the
     * background work may start before pre has run. Fields written in doInBackground are read in
     * onPostExecute after the handoff.
     */
    abstract class AuthAsyncTask: Thread(){
        abstract fun onPreExecute()
        abstract fun onPostExecute(err: Exception?)
        abstract fun doInBackground(): Exception?
        override fun run() {
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                onPreExecute()
            }
            val err = doInBackground()

            handler.post {
                onPostExecute(err)
            }
        }
    }
    /**
     * Account-level login. On success it stores the token and decoded claims and resets the
     * counter, but sets no workspace auth.
     */
    class LoginTask(  val login: String,
                      val password: String,
                      val force_logout:Boolean=false,
                      ): AuthAsyncTask(){
        private val TAG = "myapp.LoginTask"
        var receivedData: LoginToken? = null
        var receivedWorkspace: WorkspaceData? = null
        override fun onPreExecute() {
            isBusy.value = true
            error.value = null
        }

        override fun doInBackground(): Exception? {
            val startTime = Date().time
            return try{
                receivedData = Backend.api.login("", LoginData(login, password, force_logout))
                receivedWorkspace = decodeJWT(receivedData!!.token)
                Log.d(TAG, "LoginTask doInBackground: workspaces ${receivedWorkspace?.workspacePermissions?.size}")
                // Pads fast calls to MIN_TASK_TIME. A 300 ms request sleeps 700 ms, so the busy
                // state lasts at least a second. Here the padding applies only on success.
                val dt = Date().time - startTime
                if(dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME - dt)
                }
                null
            }catch(err:Exception){
                Log.e(TAG, "LoginTask doInBackground: ", err)
                err
            }
        }

        override fun onPostExecute(err: Exception?) {
            if(err != null){
                isBusy.value = false
                error.value = err
                Log.e(TAG, "LoginTask doInBackground: ", err)
            }
            else{
                // Marks that the account step is done and a workspace step is still expected.
                inProgress.value = true
                if(receivedData != null){
                    Hawk.put("auth_token", receivedData)
                    authtoken = receivedData
                    // Resets the counter to 0 and persists it. generateId still throws until auth
                    // is also set.
                    idCounter = 0
                    Hawk.put("id_counter", idCounter!!)
                    if(receivedWorkspace != null) {
                        Hawk.put("user_workspaces", receivedWorkspace)
                        userWorkspaces = receivedWorkspace
                    }
                    Log.d(TAG, "onPostExecute: Logging in")
                    Logic.updateLoginStage()
                    isBusy.value = false
                }
            }
        }
    }
    /**
     * Exchanges the credentials for the selected workspace's Auth. Success replaces auth, restarts
     * the counter and ends the in-progress phase.
     */
    class LoginToWorkspaceTask(     val workspaceId: String,
                                    val login: String,
                                    val password: String,
                                    val force_logout:Boolean=false,
    ): AuthAsyncTask(){
        private val TAG = ".LoginToWorkspaceTask"
        private var receivedData: Auth? = null

        override fun onPreExecute() {
            isBusy.value = true
            error.value = null
        }

        override fun doInBackground(): Exception? {
            val startTime = Date().time
            return try{
                receivedData = Backend.api.loginToWorkspace(workspaceId, LoginToWorkspaceData(login, password, force_logout))
                val dt = Date().time - startTime
                if(dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME- dt)
                }
                null
            }catch(err:Exception){
                Log.e(TAG, "loginToWorkspace a doInBackground: " + err.toString(), err)
                err
            }
        }

        override fun onPostExecute(err: Exception?) {
            if(err != null){
                isBusy.value = false
                error.value = err
                Log.e(TAG, "loginToWorkspace doInBackground: " + err.toString(), err)
            }
            else{
                inProgress.value = false
                if(receivedData != null){
                    Hawk.put("auth", receivedData)
                    auth = receivedData
                    idCounter = 0
                    Hawk.put("id_counter", idCounter!!)
                    Log.d(TAG, "onPostExecute: Logging into workspace")
                    Logic.updateLoginStage()
                    isBusy.value = false
                }
            }
        }
    }
    /**
     * Fetches the workspace description and, from the background thread, starts the follow-up
     * login task. That task runs concurrently with this one, before this task's onPostExecute
     * stores the workspace. On success, isBusy is left for the follow-up task to clear.
     */
    class SetWorkspaceTask(val workspaceId: String): AuthAsyncTask(){
        var receivedData: Workspace? = null
        override fun onPreExecute() {
            isBusy.value = true
            error.value = null
        }

        override fun doInBackground(): Exception? {
            val startTime = Date().time
            return  try{
                Log.d(TAG, "SetWorkspaceTask.doInBackground")
                receivedData = Backend.api.requestWorkspaceInfo(workspaceId)
                if(lastLogin != null && lastPassword != null){
                    LoginToWorkspaceTask(workspaceId, lastLogin!!, lastPassword!!).start()
                } else LoadInfoTask(workspaceId).start() // e.g. after a restart: log in with the stored token
                // A failed logo download is only logged and does not fail the selection.
                try{
                    Backend.api.requestWorkspaceLogo(workspaceId, receivedData!!.logo)
                } catch (e: Exception) {
                    Log.e(TAG, "SetWorkspaceTask can not load ws logo, err: $e")
                }
                null
            }catch(err:Exception){
                Log.e(TAG, "SetWorkspaceTask, err: $err")
                err
            }finally{
                // Padding sits in finally, so both success and failure take at least
                // MIN_TASK_TIME.
                val dt = Date().time - startTime
                if(dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME- dt)
                }
            }
        }

        override fun onPostExecute(err: Exception?) {
            Log.d(TAG, "onPostExecute:SetWorkspaceTaskSetWorkspaceTask ")
            if(err == null){
                inProgress.value = false
                Hawk.put("ws", receivedData!!)
                workspace = receivedData
                Logic.updateLoginStage()
            }
            else{
                isBusy.value = false
                error.value = err
            }
        }
    }
    /**
     * Sends the backend logout with the workspace token. If auth is already null, the !! throws
     * and the exception is returned as err. onPostExecute ignores err and clears the local
     * workspace state in every case.
     */
    class WorkspaceLogoutTask : AuthAsyncTask() {
        private val TAG = "WorkspaceLogoutTask"
        override fun onPreExecute() {
            // Called before task is run
            isBusy.value = true
            error.value = null
        }

        override fun doInBackground(): Exception? {
            val startTime = Date().time
            val workspaceId = workspace?.id ?: ""
            return try {
                Backend.api.logout(workspaceId, auth!!.token)
                null
            } catch (err: Exception) {
                err
            } finally {
                val dt = Date().time - startTime
                if (dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME - dt)
                }
            }
        }

        override fun onPostExecute(err: Exception?) {
            Log.d(TAG, "onPostExecute: Logging out of workspace ")
            Hawk.delete("ws")
            Hawk.delete("auth")
            auth = null
            try{
                // Deletes the workspace's logo file if it exists. A failure is logged and does not
                // stop the rest of the cleanup.
                if(workspace?.logo != null){
                    if(workspace?.logo!!.exists()) workspace?.logo?.delete()
                }
            }catch (e:Exception){
                Log.e(AuthSystem.TAG, "clearWorkspace: ", e)
            }
            workspace = null
            Logic.updateLoginStage()
            isBusy.value = false
        }
    }

    /**
     * Loads the workspace Auth using the account token instead of the password, which is the path
     * taken when no credentials are in memory. Its onPreExecute does not raise isBusy, but
     * onPostExecute always lowers it.
     */
    class LoadInfoTask(private val workspaceId: String): AuthAsyncTask(){
        private val TAG = "myapp.LoadInfoTask"
        var receivedData: Auth? = null

        override fun onPreExecute() {
            error.value = null
        }

        override fun doInBackground(): Exception? {
            val startTime = Date().time
            return (try{
                receivedData = Backend.api.loadUserInfo(workspaceId, authtoken!!.token)
                val dt = Date().time - startTime

                if(dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME- dt)
                }

                Log.d(TAG, "onPostExecute: updateSyncEngineStatus done 34342 ${receivedData!!.json}")
                // This return exits doInBackground directly. The padding above therefore runs only
                // on success, and a failure returns at once through the catch.
                return null
            }catch(err:Exception){
                err

            })
        }

        override fun onPostExecute(err: Exception?) {
            isBusy.value = false
            if (err != null) {
                error.value = err
                Log.e(TAG, "onPostExecute: LoadInfoTask", err)
            } else {
                if (receivedData != null) {
                    Hawk.put("auth", receivedData!!)
                    // The setter already calls Permissions.update, so the explicit call below runs
                    // it a second time. Logic.restoreData runs after auth is set and before the
                    // login stage is re-evaluated.
                    auth = receivedData
                    idCounter = 0
                    Hawk.put("id_counter", idCounter!!)
                    Permissions.update()
                    Logic.restoreData()
                    Log.d(TAG, "onPostExecute: Loading info")
                    Logic.updateLoginStage()
                    Log.d(TAG, "onPostExecute: updateSyncEngineStatus done 1111 ${auth?.role?.permissions}")
                }
            }
        }
    }
    /**
     * With fullLogout, every stored key is cleared. Otherwise only the workspace and the counter
     * are cleared.
     */
    class LogoutTask(private val fullLogout: Boolean = true) : AuthAsyncTask() {
        private val TAG = "myapp.LogoutTask"
        override fun onPreExecute() {
            // Called before task is run
            isBusy.value = true
            error.value = null
        }

        override fun doInBackground(): Exception?  {
            val startTime = Date().time
            val workspaceId = workspace?.id ?: ""
            return  try{
                Backend.api.logout(workspaceId, auth!!.token)
                null
            } catch (err: Exception) {
                err
            }finally{
                val dt = Date().time - startTime
                if(dt < MIN_TASK_TIME) {
                    Thread.sleep(MIN_TASK_TIME- dt)
                }
            }
        }

        /**
         * A backend logout error is neither shown nor stored. Local data is cleared and isBusy is
         * lowered regardless.
         */
        override fun onPostExecute(err: Exception?) {
            Log.d(TAG, "onPostExecute: Logging out")
            if (fullLogout) {
                clearAuthData()
            } else {
                clearWorkspaceData()
            }
            Logic.updateLoginStage()
            isBusy.value = false
        }
    }
}
