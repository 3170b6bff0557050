package com.belnovo.org

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Picture
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.lifecycle.LifecycleOwner
import com.caverock.androidsvg.SVG
import com.belnovo.org.databinding.VMenuBinding
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.FDataBasket
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.FLocation
import com.belnovo.org.modules.main.FSettings
import com.belnovo.org.modules.main.Permissions
import java.util.Date

/**
 * This class handles the view interface for the side menu.
 */
class VMenu(context: Context?, attrs: AttributeSet?) : FrameLayout(context!!, attrs) {
    // View binding
    private var _binding: VMenuBinding? = null

    // Dismiss the menu when event occurs
    var hideMenu: (() -> Unit)? = null

    // Easter egg activation
    var easterEggClickCounter = 0
    /**
     * Starts at 0, so the first click is always outside the one-second window and begins a new run
     * with the counter at 1.
     */
    var easterEggClickTime = 0L
    /**
     * Number of rapid clicks on the version label that toggles development mode.
     */
    val EASTER_EGG_CLICK_NUMBER = 5


    // View Initialization
    fun init(owner: LifecycleOwner, view: View, hideMenu: () -> Unit) {
        Log.d(TAG, "init")

        // Enable view binding
        _binding = VMenuBinding.bind(view)

        // Constant margin for status bar in all devices to match the system theme
        _binding!!.statusBarPlaceholder.layoutParams.height = AMain.statusBarHeight

        // Add background behind menu
        addBackgroundToView()

        // Dismiss method
        this.hideMenu = hideMenu

        // Workspace name
        _binding!!.txtWorkspace.text = AuthSystem.workspace?.name

        // User name
        Logic.mMain.myUser?.let {
            _binding!!.txtUserName.text = it.name.uppercase()
        }
        // Role information
        Logic.mMain.myRole?.let {
            _binding!!.txtRole.text = it.name

            // Conditional diplay of sensors list
            if (it.name == "Ranger")
                // Rangers lose the sensors list even with sensor read permission. The permission
                // branch below only sets a listener, so it never brings the button back.
                _binding!!.btnSensorList.visibility = View.GONE
        }

        // Show user profile
        _binding!!.btnProfile.setOnClickListener {
            hide()
            AuthSystem.auth?.let { auth -> Logic.mMain.openUserViewer(auth.id) }
        }

        // Show information
        _binding!!.btnInfo.setOnClickListener {
            hide()
            FInfo.show()
        }

        // Logout button
        _binding!!.btnLogout.setOnClickListener { Logic.logout() }

        // Help button
        _binding!!.btnHelp.setOnClickListener {
            hide()
            FHelp.show("main_menu.html")
        }

        // Location button
        _binding!!.btnLocation.setOnClickListener {
            hide()
            FLocation.show()
        }

        // Settings button
        _binding!!.btnSettings.setOnClickListener {
            hide()
            FSettings.show()
        }

        // Switch workspace button
        _binding!!.btnSwitchWorkspace.setOnClickListener {
            hide()
            PageBegin.show()
        }

        // Data basket button
        _binding!!.btnDataBasket.setOnClickListener {
            hide()
            FDataBasket.show()
        }

        // Users list
        if (Permissions.hasUsers.read)
            _binding!!.btnUserList.setOnClickListener {
                hide()
                Logic.mMain.showUserList(SubpageAnimations.REPLACE)
            }
        else
            _binding!!.btnUserList.visibility = View.GONE

        // Sensors list
        if (Permissions.hasSensors.read)
            _binding!!.btnSensorList.setOnClickListener {
                hide()
                Logic.mSensors?.showList(SubpageAnimations.REPLACE)
            }
        else
            _binding!!.btnSensorList.visibility = View.GONE

        // Points list
        Logic.mPoints?.let { module ->
            _binding!!.btnPointList.setOnClickListener {
                hide()
                module.showList(SubpageAnimations.REPLACE)
            }
        } ?: {
            // The fallback block runs only when the module is null. The let block returns Unit,
            // which is never null, so a present module never hides its button.
            _binding!!.btnPointList.visibility = View.GONE
        }()

        // Patrols list
        Logic.mPatrols?.let { module ->
            _binding!!.btnPatrolList.setOnClickListener {
                hide()
                module.showList(SubpageAnimations.REPLACE)
            }
        } ?: {
            _binding!!.btnPatrolList.visibility = View.GONE
        }()

        // BLE button
        val mBle = Logic.mBle
        // Copying into a local val lets the null check smart-cast, and the listener keeps the
        // module seen at init.
        if (mBle != null && Permissions.hasBle.read)
            _binding!!.btnBleList.setOnClickListener {
                hide()
                mBle.showList(SubpageAnimations.REPLACE)
            }
        else
            _binding!!.btnBleList.visibility = View.GONE

        // Cameras list
        Logic.mCameras?.let { module ->
            _binding!!.btnCameraList.setOnClickListener {
                hide()
                module.showList(SubpageAnimations.REPLACE)
            }
        } ?: {
            _binding!!.btnCameraList.visibility = View.GONE
        }()

        // Features list
        Logic.mFeatures?.let { module ->
            // Show directory content
            _binding!!.btnFeaturesList.setOnClickListener {
                hide()
                module.showDirContent(null, SubpageAnimations.REPLACE)
            }
        } ?: {
            _binding!!.btnFeaturesList.visibility = View.GONE
        }()

        // Get application version
        _binding!!.txtVersion.text = Logic.versionName

        // Easter egg
        _binding!!.txtVersion.setOnClickListener { onEasterEggClick() }

        // Hide information menu if production mode is active
        _binding!!.btnInfo.visibility = if (Permissions.hasDebug.read) View.VISIBLE else View.GONE
    }

    /**
     * Add a background to the side menu.
     */
    private fun addBackgroundToView() {
        // Get SVG from ASSETS
        val drawSVG: SVG = SVG.getFromAsset(context.assets, "backgrounds/topografi.svg")
        // Get a Picture using .svg
        var picture: Picture = drawSVG.renderToPicture()


        val bitmap = Bitmap.createBitmap(400, 450, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawPicture(picture)
        var backgroundDrawable: BitmapDrawable = BitmapDrawable(resources, bitmap)

        // Add background to view
        _binding!!.root.background = resources.getDrawable(R.drawable.bg_menu)
    }

    /**
     * Method called before showing the side menu.
     */
    fun onStart() {
        // Role information
        Logic.mMain.myRole?.let {
            // Runs each time the menu opens, so the role label follows role changes made after
            // init.
            _binding!!.txtRole.text = it.name

            // Conditional diplay of sensors list
            if (it.name == "Ranger")
                // Nothing here sets the button back to visible, so once hidden it stays hidden for
                // this view.
                _binding!!.btnSensorList.visibility = View.GONE
        }
    }

    /**
     * Private method to dismiss the side menu.
     */
    private fun hide() {
        // Does nothing until init has supplied a dismiss callback.
        hideMenu?.let { it() }
    }

    /**
     * Method to handle clicks for easter egg.
     */
    fun onEasterEggClick() {
        // Current time
        val date = Date().time

        // Event triggers after EASTER_EGG_CLICK_NUMBER clicks in a row, each within a second of the previous one
        if (date - easterEggClickTime < 1000) {
            // Each gap must be under 1000 ms. For example, clicks at 0, 400, 900, 1500 and 2100 ms
            // reach 5 and toggle the mode, while a gap of 1000 ms restarts the count at 1.
            easterEggClickCounter++
            if (easterEggClickCounter >= EASTER_EGG_CLICK_NUMBER) {
                // Resetting means a sixth rapid click starts a new run instead of toggling again.
                easterEggClickCounter = 0
                onEasterEggEvent()
            }
        } else {
            easterEggClickCounter = 1
        }
        // Updated on every click, so the window is measured from the previous click, not the first
        // one of the run.
        easterEggClickTime = date
    }

    /**
     * Method to handle any easter egg event.
     */
    fun onEasterEggEvent() {
        Logic.toggleDevMode()
        Toast.makeText(context, "DEVELOPMENT MODE CHANGED", Toast.LENGTH_SHORT).show()
    }

    companion object {
        const val TAG = "myapp.VMenu"
    }
}
