/*
 * Hosts the app's main activity: it inflates the main layout, starts the background service
 * through Logic, and drives the screen from shared LiveData. Logic.loginStage swaps the page
 * fragment in rootContainer. AuthSystem and GpsSensor updates show the loading panel, error
 * dialogs and permission prompts. The companion object holds the running instance between onStart
 * and onStop, along with popup helpers and status-bar values that other code reads. Fullscreen
 * mode follows the login stage: system bars are hidden once LOGGED_IN and shown otherwise, and
 * permission results are routed by request code back to GpsSensor or Logic.
 */
package com.belnovo.org

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowInsetsController
import android.widget.ScrollView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.belnovo.org.data.LoginStage
import com.belnovo.org.databinding.ActivityMainBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.FErrorFatal
import com.belnovo.org.storage.APIException
import com.belnovo.org.ui.PopupFragment
import com.belnovo.org.ui.PopupView
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class AMain : AppCompatActivity() {
    private val TAG = "myapp.AMain"

    /**
     * Request codes tell permission callbacks apart in onRequestPermissionsResult; only the GPS,
     * location and Bluetooth codes get a branch there.
     */
    private val PERMISSIONS_REQUEST_FOR_GPS_SENSOR = 1330
    private val PERMISSIONS_REQUEST_FOR_CALL = 1340
    val PERMISSIONS_REQUEST_FOR_POST_NOTIFICATION =1350
    val LOCATION_PERMISSION = 1252
    val BLUETOOTH_PERMISSION = 1255

    private lateinit var binding: ActivityMainBinding

    /**
     * Registered in a field initializer so the launcher exists before the activity reaches
     * STARTED, which registerForActivityResult requires; requestCameraPermission launches it.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                Log.d("RPMT", "success")
            } else {
                Log.d("RPMT", "failure")
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d(TAG, "onCreate")
        super.onCreate(savedInstanceState)

        binding = ActivityMainBinding.inflate(layoutInflater)
        val view = binding.root

        setContentView(view)

        // Called on every activity creation, including recreations after configuration changes,
        // before any observer is attached.
        Logic.startServiceViaWorker()
        // When the navigation bar appears, a 150 px bottom margin keeps content clear of it, and 3
        // s later the bars are hidden again if the stage is still LOGGED_IN; when the bar hides,
        // the margin goes back to 0.
        window.decorView.setOnSystemUiVisibilityChangeListener { visibility ->
            val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
            if (visibility and View.SYSTEM_UI_FLAG_HIDE_NAVIGATION == 0) {  // if Navigation bar is shown
                layoutParams.setMargins(0, 0, 0, 150)
                binding.root.layoutParams = layoutParams
                Handler().postDelayed({
                    if (Logic.loginStage.value === LoginStage.LOGGED_IN) hideSystemUI()
                }, 3000)
            }else{
                layoutParams.setMargins(0, 0, 0, 0)
                binding.root.layoutParams = layoutParams
            }
            binding.root.layoutParams = layoutParams
        }
        shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)
        mediumAnimationDuration = resources.getInteger(android.R.integer.config_mediumAnimTime)

        // Fills the companion statusBarHeight again on each creation.
        updateStatusBarHeight()
        binding.dialogContainer.setPadding(0, 0, 0, 0)

        // The popup helpers live in the companion object, so each new activity rebinds them to its
        // own containers here.
        popupFragment.onViewCreated(binding.dialogContainer, supportFragmentManager)
        popupView.onViewCreated(binding.menuContainer)

        AuthSystem.isBusy.observe(this) {
            applyAuthSystemStatus(it)
        }

        // Null values are skipped, so clearing an error does not open a dialog.
        Logic.getFatalError().observe(this) {
            if (it != null) {
                showFatalError(it)
            }
        }

        AuthSystem.error.observe(this) {
            if (it != null) {
                showAuthError(it)
            }
        }

        // The !! makes a null stage throw; each non-null stage goes to setLoginStage, which
        // replaces the page fragment.
        Logic.loginStage.observe(this) {
            setLoginStage(it!!)
        }

        GpsSensor.liveStatus.observe(this) {
            applyGpsSensorStatus(it)
        }
    }

    private fun openAppStoreForUpdate() {
        val intent = Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")
        }
        startActivity(intent)
    }

    /**
     * instance is non-null only while the activity is started, so static callers see null before
     * the first start and after onStop.
     */
    override fun onStart() {
        Log.d(TAG, "onStart")
        instance = this
        super.onStart()
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()
        instance = null
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed")
        // Back handling runs in order: an open popup first, then the work page, and only with an
        // empty back stack does it ask to close the app; with back-stack entries the press does
        // nothing, because super is not called.
        if (popupFragment.onBackPressed()) return
        if (PageWork.instance?.onBackPressed() == true) return
        if (supportFragmentManager.backStackEntryCount == 0) {
            AlertDialog.Builder(this)
                .setTitle("Close app?")
                .setPositiveButton(R.string.btn_ok) { _, _ -> finishAndRemoveTask() }
                .setNegativeButton(R.string.btn_cancel, null)
                .create().show()
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
    }

    /**
     * Lets other screens reapply the bar mode that matches the current login stage.
     */
    fun resetFullscreenMode() {
        if (Logic.loginStage.value === LoginStage.LOGGED_IN) {
            hideSystemUI()
        } else {
            showSystemUI()
        }
    }

    /**
     * API 30+ uses WindowInsetsController, with bars that reappear briefly on swipe; older
     * versions set the legacy immersive flags on the decor view.
     */
    private fun hideSystemUI() {
        Log.d(TAG, "hideSystemUI")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.insetsController?.let {
                it.hide(WindowInsets.Type.systemBars())
                it.systemBarsBehavior = WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            }
        } else {
            @Suppress("DEPRECATION")
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        actionBar?.hide()
        updateFullscreenStatusBarColor()
    }

    /**
     * The color is kept in the companion, so it outlives activity recreation and is reapplied on
     * every hideSystemUI.
     */
    fun setFullscreenStatusBarColor(color: Int) {
        colorFullscreenStatusBar = color
        updateFullscreenStatusBarColor()
    }

    fun updateFullscreenStatusBarColor() {
        window.statusBarColor = colorFullscreenStatusBar
    }

    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    fun updateStatusBarHeight() {
        // Looks up the platform's internal status_bar_height dimension by name; a 0 id means the
        // lookup failed and the height falls back to 0.
        val resourceId = resources.getIdentifier(
            "status_bar_height",
            "dimen", "android"
        )
        statusBarHeight = if (resourceId > 0)
            resources.getDimensionPixelSize(resourceId)
        else 0
    }

    /**
     * Clears all visibility flags and paints both bars black, which replaces any fullscreen status
     * bar color until hideSystemUI runs again.
     */
    private fun showSystemUI() {
        Log.d(TAG, "showSystemUI")
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
        window.statusBarColor = Color.BLACK
        window.navigationBarColor = Color.BLACK
    }

    private var shortAnimationDuration = 0
    private var mediumAnimationDuration = 0

    /**
     * The same panel follows AuthSystem.isBusy, so a later false value hides a panel shown from
     * here.
     */
    fun showLoading() {
        Log.d(TAG, "showLoading")
        binding.panelLoading.visibility = View.VISIBLE
    }

    fun hideLoading() {
        Log.d(TAG, "hideLoading")
        binding.panelLoading.visibility = View.GONE
    }
    fun showSmallLoading() {
        Log.d(TAG, "showSmallLoading")
        binding.loadingData.visibility = View.VISIBLE
    }

    fun hideSmallLoading() {
        Log.d(TAG, "hideSmallLoading")
        binding.loadingData.visibility = View.GONE
    }

    /**
     * A null value counts as not busy.
     */
    private fun applyAuthSystemStatus(isBusy: Boolean?) {
        if (isBusy != null && isBusy) showLoading() else hideLoading()
    }

    private fun setLoginStage(loginStage: LoginStage) {
        Log.d(
            TAG, "setLoginStage " + loginStage +
                    " backStackEntryCount " +
                    supportFragmentManager.backStackEntryCount
        )
        // The fragment tag is the stage name, so a repeat of the stage already on screen changes
        // nothing.
        val fragmentTag = loginStage.toString()
        if (supportFragmentManager.findFragmentByTag(fragmentTag) != null) return

        // Pops every back-stack entry synchronously so the new page is the only one; a later back
        // press then reaches the close dialog.
        while (supportFragmentManager.backStackEntryCount > 0) {
            Log.d(TAG, "... popBackStackImmediate")
            supportFragmentManager.popBackStackImmediate()
        }

        val fragment: Fragment = when (loginStage) {
            LoginStage.WORKSPACE_INPUT -> PageBegin()
            LoginStage.LOGIN_PASSWORD_INPUT -> PageLogin()
            // Dev mode picks PageLoadingDev; a null isDevMode counts as off.
            LoginStage.INITIAL_LOADING -> if (Logic.isDevMode.value == true) PageLoadingDev() else PageLoading()
            LoginStage.LOGGED_IN -> PageWork()
        }

        val transaction: FragmentTransaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        transaction.replace(R.id.rootContainer, fragment, fragmentTag)
        transaction.commit()
    }

    /**
     * Maps errors to dialogs: HTTP 409 offers to force out the other session, 401 asks the user to
     * check credentials, DNS, timeout and connect failures point to the network, and anything else
     * gets a generic text. Example: a SocketTimeoutException shows the internet-connection
     * message.
     */
    private fun showAuthError(ex: Exception) {
        if (ex is APIException && ex.responseCode == 409) {  // User already logged in
            showBlockedLoginDialog(ex.message ?: ex.toString())
        } else if (ex is APIException && ex.responseCode == 401) {
            showError("Authentication failed. Check your credentials")
        } else if ((ex is UnknownHostException)
            || ex is SocketTimeoutException
            || ex is ConnectException
        ) {
            showError("Please check your internet connection")
        } else {
            showError("An error occurred. Please try again later.")
        }
    }

    fun showError(ex: Exception) {
        showError(ex.message ?: ex.toString())
    }

    /**
     * Not cancelable, so the user must press Ok; that button clears AuthSystem's error even when
     * the message came from elsewhere.
     */
    fun showError(message: String) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
            .setTitle("Error")
            .setIcon(R.drawable.ic_error)
            .setMessage(message)
            .setPositiveButton("Ok") { _, _ ->
                AuthSystem.clearError()
            }
        builder.create().show()
    }

    /**
     * Cancel only clears the error; the positive button retries the login while forcing the other
     * device out.
     */
    private fun showBlockedLoginDialog(message: String?) {
        val builder = AlertDialog.Builder(this)
        builder.setCancelable(false)
            .setTitle("Warning")
            .setIcon(R.drawable.ic_warning)
            .setMessage(message)
            .setNegativeButton("Cancel") { _, _ ->
                AuthSystem.clearError()
            }
            .setPositiveButton("Logout another device") { _, _ ->
                AuthSystem.loginAgainWithForceLogout()
            }
        builder.create().show()
    }

    /**
     * The exception is not passed on; FErrorFatal.show decides what to display.
     */
    private fun showFatalError(ex: Exception) {
        FErrorFatal.show()
    }

    /**
     * Only ERROR_NO_PERMISSIONS starts a request, and only for the permissions GpsSensor reports
     * as missing; the answer arrives with the GPS request code.
     */
    fun applyGpsSensorStatus(status: GpsSensor.Status?) {
        if (status != null && status === GpsSensor.Status.ERROR_NO_PERMISSIONS) {
            ActivityCompat.requestPermissions(
                this,
                GpsSensor.getNonGrantedPermissions().toTypedArray(),
                PERMISSIONS_REQUEST_FOR_GPS_SENSOR
            )
        }
    }

    /**
     * The answer comes back with PERMISSIONS_REQUEST_FOR_CALL, which onRequestPermissionsResult
     * has no branch for.
     */
    fun requestCallPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.CALL_PHONE),
            PERMISSIONS_REQUEST_FOR_CALL
        )
    }

    fun requestCameraPermission() {
        Log.d(TAG, "requestCameraPermission: ")
        // The launcher is registered once with the activity. The result is only logged.
        if (ContextCompat.checkSelfPermission(
                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            Log.d("RPMT", "carry on with flow")
        } else {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    fun requestBluetoothPermission(){
        var permissions = arrayOf(
            Manifest.permission.BLUETOOTH,
            Manifest.permission.BLUETOOTH_ADMIN,
            Manifest.permission.POST_NOTIFICATIONS
        )
        // API 31+ adds BLUETOOTH_CONNECT and BLUETOOTH_SCAN to the list.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
            permissions = arrayOf(
                Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.POST_NOTIFICATIONS
            )
        }
        // Goes through the companion instance, so this must be called while some AMain is started.
        ActivityCompat.requestPermissions(
            instance!!,
            permissions,
            instance!!.BLUETOOTH_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first grant result is checked, so GpsSensor hears "granted" whenever the first
        // requested permission was granted.
        if (requestCode == PERMISSIONS_REQUEST_FOR_GPS_SENSOR) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                GpsSensor.onPermissionsGranted()
            }
        }
        else if (requestCode == LOCATION_PERMISSION) {
            // Enables the custom location marker whatever the user answered.
            Logic.changeIsCustomLocationMarker(true)
        }else if(requestCode == BLUETOOTH_PERMISSION){
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.d(TAG, "onRequestPermissionsResult: Accepted")
            } else{
                Log.d(TAG, "onRequestPermissionsResult: Denied")
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every activity result is forwarded to Logic after the default handling.
        Logic.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Lives for the whole process and is shared by every AMain instance.
     */
    companion object {
        var instance: AMain? = null
        val popupFragment = PopupFragment()
        val popupView = PopupView()
        var colorFullscreenStatusBar = 0
        var statusBarHeight = 0
    }
    fun scrollDownReportOnClick(){
        // The scroll is posted so it runs after pending layout; it moves pointScrollView down 500
        // px from its current position.
        instance!!.findViewById<ScrollView>(R.id.pointScrollView).post {
            instance!!.findViewById<ScrollView>(R.id.pointScrollView)
                .scrollBy(0, 500)
        }
    }

}
