/*
 * Holds the app's shared state as one singleton: persisted user settings, the login stage, the set
 * of loaded modules, the time filter and the life-pulse background service. Settings are read from
 * Hawk into LiveData when the object initializes, and each change function writes Hawk and the
 * LiveData together. updateLoginStage derives a stage from AuthSystem and the loaded data, and
 * each stage change builds (restoreData) or tears down (emptyData) the modules list that the
 * filter, dirty checks and logout dialogs read. The init blocks run in textual order, and the last
 * one starts the other subsystems only after every property here is set.
 */
package com.belnovo.org.logic

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageInfo
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import com.orhanobut.hawk.Hawk
import com.belnovo.org.AMain
import com.belnovo.org.App
import com.belnovo.org.DTimeRange
import com.belnovo.org.FList
import com.belnovo.org.Frontend
import com.belnovo.org.LDSyncLogs
import com.belnovo.org.ListData
import com.belnovo.org.R
import com.belnovo.org.data.GeoPositionFormat
import com.belnovo.org.data.LocationFormat
import com.belnovo.org.data.LoginStage
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.data.UTMFormat
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.gps.Tracker
import com.belnovo.org.lifepulse.LifePulseService
import com.belnovo.org.lifepulse.MyWorker
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.PhotoMaker
import com.belnovo.org.modules.Module
import com.belnovo.org.modules.ble.MBle
import com.belnovo.org.modules.cameras.MCameras
import com.belnovo.org.modules.features.MFeatures
import com.belnovo.org.modules.live.MLive
import com.belnovo.org.modules.main.MMain
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.modules.patrols.LDPathes
import com.belnovo.org.modules.patrols.MPatrols
import com.belnovo.org.modules.points.MPoints
import com.belnovo.org.modules.sensors.MSensors
import com.belnovo.org.storage.Backend
import com.belnovo.org.storage.LocalDatabase
import java.util.concurrent.TimeUnit

@Suppress("unused")
object Logic {
    private const val TAG = "myapp." + "Logic"

    init {
        Log.d(TAG, "init")
    }

    /**
     * Receives exceptions caught in updateLoginStage, restoreData and subsystem init, so the
     * failure is published instead of thrown.
     */
    private val fatalError = MutableLiveData<Exception>()
    fun getFatalError(): MutableLiveData<Exception> { return fatalError }

    val packageInfo: PackageInfo
    /**
     * Falls back to "???" when the package reports no version name.
     */
    val versionName: String get() { return packageInfo.versionName ?: "???" }

    /**
     * Each setting below is a LiveData mirrored to its own Hawk key: the init block after them
     * loads the stored value with a default, and the matching change function writes both.
     */
    val isDevMode = MutableLiveData<Boolean>()

    var isCutomLocationMarker = MutableLiveData<Boolean>()

    var isSimpleMenuVisible = MutableLiveData<Boolean>()

    var geoPositionFormat = MutableLiveData<GeoPositionFormat>()

    var utmFormat = MutableLiveData<UTMFormat>()

    var locationFormat = MutableLiveData<LocationFormat>()

    var newDataInformation = MutableLiveData<Boolean>()

    var enableLifePulse = MutableLiveData<Boolean>()


    /**
     * Null when no filter is stored, when loading it fails in restoreData, and after emptyData.
     */
    val timeFilter = MutableLiveData<TimeFilter>()

    init {
        // packageInfo has no initializer, so this block must assign it. Hawk.init must also come
        // before any Hawk.get, including the skipInitialLoading property declared further down.
        packageInfo = App.context.packageManager.getPackageInfo(App.context.packageName, 0)

        Hawk.init(App.context).build()
        isDevMode.value = Hawk.get("dev_mode",false)
        isCutomLocationMarker.value = Hawk.get("cust_loc_marker", false)
        isSimpleMenuVisible.value = Hawk.get("simple_menu", true)
        newDataInformation.value = Hawk.get("new_data_notify", true)
        geoPositionFormat.value = Hawk.get("geo_pos_format", GeoPositionFormat.DEG)
        utmFormat.value = Hawk.get("utm_format", UTMFormat.KENYA)
        locationFormat.value = Hawk.get("location_format", LocationFormat.LATLONG)
        enableLifePulse.value = Hawk.get("enable_life_pulse",true)
    }

    /**
     * A null value counts as false, so the first toggle stores true.
     */
    fun toggleDevMode() {
        val isDevMode = this.isDevMode
        val value = isDevMode.value != true
        Hawk.put("dev_mode",value)
        isDevMode.value = value
    }

    /**
     * A null value counts as false. Once newValue differs from the current value, !value equals
     * newValue. For example, current false and newValue true stores and publishes true, while
     * newValue false returns without writing.
     */
    fun changeIsCustomLocationMarker(newValue: Boolean) {
        val isCLM = isCutomLocationMarker
        val value = isCLM.value == true
        if (newValue == value) return
        Hawk.put("cust_loc_marker", !value)
        isCLM.value = !value
    }

    fun changeIsSimpleMenuVisible(newValue: Boolean) {
        val data = isSimpleMenuVisible
        val value = data.value == true
        if (newValue == value) return
        Hawk.put("simple_menu", !value)
        data.value = !value
    }

    fun changeNewDataNotification(newValue: Boolean) {
        val data = newDataInformation
        // Unlike the other boolean setters, a null here counts as true, matching the stored
        // default of true.
        val value = data.value ?: true
        if (newValue == value) return
        Hawk.put("new_data_notify", !value)
        data.value = !value
    }

    fun changeEnablingLifePulse(newValue: Boolean) {
        val data = enableLifePulse

        val value = data.value == true
        if (newValue == value) return
        Hawk.put("enable_life_pulse", !value)
        data.value = !value
    }

    /**
     * Returns early when the value equals the current one, so observers aren't notified and Hawk
     * isn't rewritten.
     */
    fun changeGeoPositionFormat(newValue: GeoPositionFormat) {
        if (newValue == geoPositionFormat.value) return
        Hawk.put("geo_pos_format", newValue)
        geoPositionFormat.value = newValue
    }

    fun changeLocationFormat(newValue: LocationFormat) {
        if (newValue == locationFormat.value) return
        Hawk.put("location_format", newValue)
        locationFormat.value = newValue
    }

    fun changeUTMFormat(newValue: UTMFormat) {
        if (newValue == utmFormat.value) return
        Hawk.put("utm_format", newValue)
        utmFormat.value = newValue
    }


    /**
     * Filled only by restoreData, always with mMain first, and emptied by emptyData. While it is
     * empty, isDataEmpty is true, isDataLoaded is false, and the stage checks treat the data as
     * not yet loaded.
     */
    val modules = ArrayList<Module>()
    /**
     * The subset of modules whose hasHistoricalProps() is true. The time filter clears and scans
     * only these.
     */
    val modulesHistorical = ArrayList<Module>()

    /**
     * Set only when restoreData creates the matching module, and reset to null by emptyData, so
     * null means that module is absent for this login.
     */
    var mPoints: MPoints? = null
    var mPatrols: MPatrols? = null
    var mLive: MLive? = null
    /**
     * Created once and never nulled. It is added to modules on every restore and cleared with the
     * rest in emptyData.
     */
    val mMain = MMain()
    var mBle: MBle? = null
    var mSensors: MSensors? = null
    var mCameras: MCameras? = null
    var mFeatures: MFeatures? = null

    /**
     * Written only when the derived stage differs from the previous one.
     */
    val loginStage = MutableLiveData<LoginStage>()
    private var prevLoginStage: LoginStage? = null

    /**
     * Persisted so that a restart after a finished or skipped initial loading goes straight to
     * LOGGED_IN instead of INITIAL_LOADING.
     */
    private var skipInitialLoading: Boolean = Hawk.get("skip_initial_loading", false)

    /**
     * Re-evaluates the stage at once, so with credentials in place the app leaves INITIAL_LOADING
     * even when data is not fully loaded.
     */
    fun skipInitialLoading() {
        skipInitialLoading = true
        Hawk.put("skip_initial_loading", true)
        updateLoginStage()
    }

    /**
     * Sets LiveData.value, so it must run on the main thread. Calling it again with unchanged
     * state does nothing.
     */
    fun updateLoginStage() {
        Log.d(TAG, "updateLoginStage: ${AuthSystem.auth == null} token ${AuthSystem.authtoken == null} logins ${AuthSystem.lastLogin == null}")
        try {
            // Captured before the change so onLoginStageChanged can log the transition.
            prevLoginStage = loginStage.value
            // Checked in order; the first match wins. With no auth, no token and no workspace, the
            // result is LOGIN_PASSWORD_INPUT. With a workspace and token but no auth, it is
            // WORKSPACE_INPUT. With workspace, token and auth all set it is INITIAL_LOADING until
            // the data is loaded or the initial loading is skipped, then LOGGED_IN.
            val newLoginStage =
                    if (AuthSystem.auth == null && AuthSystem.authtoken == null && AuthSystem.workspace == null) LoginStage.LOGIN_PASSWORD_INPUT
                    else if (AuthSystem.workspace == null && AuthSystem.lastLogin == null) LoginStage.LOGIN_PASSWORD_INPUT
                    else if (AuthSystem.workspace == null) LoginStage.WORKSPACE_INPUT
                    else if (AuthSystem.authtoken == null) LoginStage.LOGIN_PASSWORD_INPUT
                    else if (AuthSystem.auth == null && AuthSystem.authtoken != null) LoginStage.WORKSPACE_INPUT
                    else if (!skipInitialLoading && !isDataLoaded()) LoginStage.INITIAL_LOADING
                    else LoginStage.LOGGED_IN

            if (prevLoginStage != newLoginStage) {
                // The handler runs before the LiveData is set, so observers see the new stage only
                // after the modules have been restored or torn down. For example, from
                // LOGIN_PASSWORD_INPUT to INITIAL_LOADING, restoreData runs first and then
                // observers get INITIAL_LOADING.
                onLoginStageChanged(newLoginStage)
                loginStage.value = newLoginStage
            }
        }
        catch (e: Exception) {
            fatalError.value = e
        }
    }

    private fun onLoginStageChanged(loginStage: LoginStage?) {
        Log.d(TAG, "onLoginStageChanged: $prevLoginStage => $loginStage")
        when (loginStage) {
            // Both input stages count as logged out, so any move back to either tears the data
            // down.
            LoginStage.WORKSPACE_INPUT, LoginStage.LOGIN_PASSWORD_INPUT -> onLoggedOut()
            LoginStage.INITIAL_LOADING -> onInitialLoading()
            LoginStage.LOGGED_IN -> onLoggedIn()
            else -> {}
        }
    }

    private fun onLoggedOut() {
        Log.w(TAG, "onLoggedOut")
        // The live module is deactivated before the sync engine is stopped.
        if (mLive != null) mLive!!.setActive(false)
        SyncEngine.stop {
            // Data is emptied in the block handed to SyncEngine.stop, not directly in this method.
            emptyData()
        }
    }

    private fun onInitialLoading() {
        Log.w(TAG, "onInitialLoading")
        // Modules are built on entering this stage, because isDataLoaded reports false while
        // modules is empty.
        if (isDataEmpty()) restoreData()
    }

    private fun onLoggedIn() {
        Log.w(TAG, "onLoggedIn")
        // Also needed when the stage jumps straight here, for example after a restart with
        // skipInitialLoading stored as true, when no restore has happened yet.
        if (isDataEmpty()) restoreData()
        // Initial loading is done (or was skipped); remember it so a restart goes straight here.
        if (!skipInitialLoading) { skipInitialLoading = true; Hawk.put("skip_initial_loading", true) }
        val user = AuthSystem.auth?.user
        user?.photo?.let {
            MediaList.registerMedia(it, user, true, null)
        }
        // Live and sync start only after the modules exist, so they have data to act on.
        mLive?.startIfAuto()
        SyncEngine.startIfAuto()
    }

    private fun isDataEmpty(): Boolean {
        return modules.isEmpty()
    }

     /**
      * Adds to the lists without clearing them first, so callers invoke it only when isDataEmpty()
      * is true. With no auth or no module list, only mMain is added.
      */
     fun restoreData() {
        try {
            Log.d(TAG, "restoreData.begin modules.size: " + modules.size +" auth.modules.size: "+ AuthSystem.auth?.modules?.size)
            Log.d(TAG, "restoreData.begin auth.modules: "+AuthSystem.auth?.modules )
            modules.add(mMain)
            AuthSystem.auth?.modules?.let {
                // A module is added when the server's list names it. points, patrols, ble, sensors
                // and cameras also need their Permissions read flag, while features and live need
                // only the name.
                if (it.contains("features")) modules.add(MFeatures().also { m-> mFeatures = m })
                if (it.contains("points") && Permissions.hasPoints.read) modules.add(MPoints().also { m-> mPoints = m })
                if (it.contains("patrols") && Permissions.hasPatrols.read) modules.add(MPatrols().also { m-> mPatrols = m })
                if (it.contains("ble") && Permissions.hasBle.read) modules.add(MBle().also { m -> mBle = m })
                if (it.contains("sensors") && Permissions.hasSensors.read)
                    modules.add(MSensors().also { m -> mSensors = m })
                if (it.contains("cameras") && Permissions.hasCameras.read) modules.add(MCameras().also { m-> mCameras = m })
                if (it.contains("live")) modules.add(MLive().also { m-> mLive = m })
            }
            for (module in modules) {
                if (module.hasHistoricalProps()) {
                    modulesHistorical.add(module)
                }
            }
            // Media is restored before the modules.
            MediaList.restore()
            for (module in modules)
                module.restore()

            // A failure to load the filter leaves it null and doesn't abort the restore, unlike
            // errors above, which go to fatalError.
            try { timeFilter.value = mMain.loadTimeFilter() } catch (e: Exception) { timeFilter.value = null }
        }
        catch (e: Exception) {
            fatalError.value = e
        }
        Log.d(TAG, "restoreData.end   modules.size: " + modules.size +" auth.modules.size: "+ AuthSystem.auth?.modules?.size)
    }

    /**
     * Each module's clear() must run before modules.clear(), which drops the list they are reached
     * through. Resetting skipInitialLoading sends the next login through INITIAL_LOADING again.
     */
    internal fun emptyData() {
        Log.d(TAG, "emptyData")
        for (module in modules) module.clear()
        MediaList.clear()
        SyncEngine.deleteData()
        modules.clear()
        modulesHistorical.clear()
        mPoints = null
        mPatrols = null
        mLive = null
        mBle = null
        mSensors = null
        mCameras = null
        mFeatures = null
        IconLoader.clear()
        Hawk.delete("camera_pos")
        timeFilter.value = null
        skipInitialLoading = false
        Hawk.delete("skip_initial_loading")
        Hawk.delete("tr_shown")
    }

    /**
     * True only when modules is non-empty, every module reports isLoaded(), and MediaList is
     * loaded.
     */
    fun isDataLoaded(): Boolean {
        if (isDataEmpty()) return false
        for (module in modules)
            if (!module.isLoaded()) return false
        return MediaList.isLoaded()
    }

    /**
     * Reports unsaved changes as any prop with a dirty size above zero in any module, or dirty
     * media. logout uses it to choose the warning dialog.
     */
    fun isDataDirty(): Boolean {
        for (module in modules)
            for (prop in module.props)
                if (prop.getDirtySize() > 0)
                    return true
        return MediaList.isDirty()
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        PhotoMaker.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Does nothing without an AMain instance. Otherwise it shows an error when no module has
     * historical props or a patrol is active.
     */
    fun showTimeRangeEditor() {
        val app = AMain.instance ?: return
        try {
            if (modulesHistorical.isEmpty()) throw Exception("There are no historical modules.")
            if (mPatrols?.activePatrol?.value != null) throw Exception("Clear active patrol before")

            val d = DTimeRange()
            d.show(app.supportFragmentManager, "DTimeRange")
        }
        catch (e: Exception) {
            app.showError(e)
        }
    }

    /**
     * Scans only historical modules. Unsaved changes block the change, existing data needs
     * confirmation, and otherwise the filter applies at once. For example, one prop with size 10
     * and dirty size 0 shows the confirmation, while dirty size 1 shows the refusal. Without an
     * AMain instance, both dialog cases do nothing.
     */
    fun setTimeFilter(tr: TimeFilter?) {

        var hasData = false
        var hasDirty = false

        for (module in modulesHistorical)
            for (prop in module.props) {
                if (prop.size > 0) {
                    hasData = true
                }
                if (prop.getDirtySize() > 0) {
                    hasDirty = true
                }
            }

        if (hasDirty) {
            AMain.instance?.let {
                AlertDialog.Builder(it)
                    .setMessage("Can't perform the operation. There are unsaved data in the system. Make syncronization before.")
                    .setPositiveButton("OK", null)
                    .show()
            }
        }
        else if (hasData) {
            AMain.instance?.let {
                AlertDialog.Builder(it)
                    .setMessage("The time range set will clear (and reload) all historical data. Continue?")
                    .setPositiveButton("OK") { _, _ -> doSetTimeFilter(tr) }
                    .setNegativeButton("Cancel",null)
                    .show()
            }
        }
        else {
            doSetTimeFilter(tr)
        }
    }

    private fun doSetTimeFilter(tr: TimeFilter?) {
        Log.d(TAG, "doSetTimeFilter: 1")
        AMain.instance?.showSmallLoading()
        // Sync is paused while historical data is cleared and the filter saved. It then resumes
        // with an immediate sync, which reloads the data for the new range.
        SyncEngine.isPaused = true
        for (module in modulesHistorical)
            module.clearHistorical()
        mMain.saveTimeFilter(tr)
        timeFilter.value = tr
        SyncEngine.isPaused = false
        SyncEngine.syncNow()
    }

    private fun createListData(tag: String): ListData? {
        // "pathes" yields null while the patrols module is absent, as does any unknown tag.
        if (tag == "pathes") if (mPatrols != null) return LDPathes(mPatrols!!)
        if (tag == "lastSyncLogs") return LDSyncLogs()
        return null
    }

    fun openList(tag: String) {
        // FList.listData is assigned even when null, and then nothing is shown.
        FList.listData = createListData(tag)
        if (FList.listData == null) return
        FList.show()
    }

    fun logout() {
        Log.d(TAG, "logout")

        AMain.instance?.let {
            val b = AlertDialog.Builder(it)
            val positiveButton: Int
            // With unsaved changes, the dialog warns that confirming erases them. Either way,
            // confirming calls AuthSystem.logout().
            if (isDataDirty()) {
                b.setTitle(R.string.s_warning)
                b.setIcon(R.drawable.ic_warning_black)
                b.setMessage(R.string.s_unsaved_data_warning)
                positiveButton = R.string.s_erase_data_logout
            } else {
                b.setTitle("Logout?")
                b.setIcon(R.drawable.ic_logout_black)
                positiveButton = R.string.btn_ok
            }
            b.setPositiveButton(positiveButton) { _, _ -> AuthSystem.logout() }
            b.setNegativeButton(R.string.btn_cancel, null)
            b.show()
        }
    }

    fun forceLogout() {
        Log.d(TAG, "forceLogout")

        AMain.instance?.let {
            AlertDialog.Builder(it).let {
                it.setIcon(R.drawable.ic_warning_black)
                it.setMessage("Drop all data and logout?")
                it.setTitle("FORCE LOGOUT")
                it.setIcon(R.drawable.ic_logout_black)
                it.setPositiveButton("FORCE LOGOUT") { _, _ -> AuthSystem.forceLogout() }
                it.setNegativeButton(R.string.btn_cancel, null)
                it.show()
            }
        }
    }

    /**
     * Skipped when auth is already null, so repeated unauthorized responses after logout don't
     * force it again.
     */
    fun onUnauthorizedReceived() {
        if (AuthSystem.auth != null)
            AuthSystem.forceLogout()
    }

    //Life Pulse
    private val foregroundUsers = hashSetOf<String>()

    fun startForegroundService(tag: String) {
        foregroundUsers.add(tag)
        updateForegroundService()
    }

    fun stopForegroundService(tag: String) {
        foregroundUsers.remove(tag)
        updateForegroundService()
    }

    /**
     * The service runs exactly while at least one tag is held.
     */
    private fun updateForegroundService() {
        if (foregroundUsers.isNotEmpty())
            startForegroundService()
        else
            stopForegroundService()
    }

    private fun startForegroundService() {
        // Skips the start when the service already reports running. Exceptions from startService
        // are logged, not thrown.
        if (!LifePulseService.isServiceRunning) {
            try {
                Log.d(TAG, "startForegroundService: staaaarrrt")
                App.context.startService(Intent(App.context, LifePulseService::class.java))
            } catch (e: Exception) {
                Log.e(TAG, "startForegroundService: ", e)
            }

        }
    }

    private fun stopForegroundService() {
        if (LifePulseService.isServiceRunning)
            App.context.stopService(Intent(App.context, LifePulseService::class.java))
    }

    /**
     * Does nothing unless the life-pulse setting is true. The 16-minute period is above
     * WorkManager's 15-minute minimum. With KEEP, repeated calls leave an existing schedule
     * unchanged rather than restarting it.
     */
    fun startServiceViaWorker() {
        try {
            if (enableLifePulse.value == true) {
                Log.d(TAG, "startServiceViaWorker called")
                val workManager = WorkManager.getInstance(App.context)
                val myWorkRequest =
                    PeriodicWorkRequest.Builder(MyWorker::class.java, 16, TimeUnit.MINUTES).build()
                workManager.enqueueUniquePeriodicWork(
                    "StartMyServiceViaWorker",
                    ExistingPeriodicWorkPolicy.KEEP,
                    myWorkRequest
                )
            }
        }catch (e:Exception){
            Log.e(TAG, "startServiceViaWorker: Error starting work manager ",e )
        }
    }

    fun stopServiceWorker() {
        Log.d(TAG, "stopServiceWorker: ")
        try {
            // cancelAllWork cancels every WorkManager request of the app, not only the one
            // enqueued above.
            WorkManager.getInstance(App.context).cancelAllWork()
            if (LifePulseService.isServiceRunning) {
                App.context.stopService(Intent(App.context, LifePulseService::class.java))
            }

            // After stopping, the service is sent one more start intent carrying the
            // "stopForeground" extra set to true.
            val intent = Intent(App.context, LifePulseService::class.java)
            intent.putExtra("stopForeground", true)
            App.context.startService(intent)
        } catch (e: Exception) {
            Log.e(TAG, "stopServiceWorker: Error stopping work manager",e )
        }
    }

    init {
        try {
            // As the last initializer, this runs after every property above is set. Exceptions go
            // to fatalError, so Logic itself still finishes initializing.
            Log.d(TAG, "init subsystems")
            // referencing the singletons forces their initialization
            AuthSystem
            GpsSensor
            Tracker
            SyncEngine
            // The local database is opened before Backend and Frontend are referenced.
            LocalDatabase.open()
            Backend.init("https://dashboard.example:8443")
            Frontend
            PhotoMaker
            MediaList
            IconLoader
        }
        catch (e: Exception) {
            fatalError.value = e
        }
    }
}
