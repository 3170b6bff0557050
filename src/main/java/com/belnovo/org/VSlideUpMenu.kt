package com.belnovo.org

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.view.children
import com.belnovo.org.databinding.VSlideUpMenuBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.main.Permissions

/**
 * This class handles the view interface for the slide up menu.
 */
class VSlideUpMenu(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    // View binding
    private var _binding: VSlideUpMenuBinding? = null

    // Animations for menu visualization
    private val animShow: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_up)
    /**
     * One Animation instance is shared by every child for each direction, so its listener acts on
     * whichever view the state fields point to.
     */
    private val animHide: Animation = AnimationUtils.loadAnimation(context, R.anim.slide_down)

    // Animation variables
    private var menuShowing: View? = null
    /**
     * Child currently sliding down. It is cleared when the hide animation ends.
     */
    private var menuHiding: View? = null
    /**
     * Child fully shown. It is null while nothing is open or while a show is still running.
     */
    private var menuActive: View? = null

    /**
     * Enum class to define different menu options.
     */
    enum class Menu(val index: Int) {
        /**
         * The index is passed to getChildAt, so it must match the child order in the layout.
         */
        POINT_MENU(0),
        PATROL_MENU(1)
    }

    // Menu animation listeners initialization
    init {
        // Add listener for menu visualization
        animShow.setAnimationListener(ShowAnimationListener())

        // Add listener for menu dismiss
        animHide.setAnimationListener(HideAnimationListener())
    }

    /**
     * View initialization method.
     */
    fun onViewCreated(view: View) {
        // Initialize view binding
        _binding = VSlideUpMenuBinding.bind(view)

        Log.d(TAG, "onViewCreated")

        // Clicking on the background dismisses the menu
        setOnClickListener { hide() }

        for (child in children) {
            // Every option starts invisible. INVISIBLE keeps the layout space, and only the
            // animated child becomes visible.
            child.visibility = INVISIBLE
        }

        // Point menu option
        if (!Permissions.hasPoints.write)
            _binding!!.itemPointOne.visibility = GONE

        _binding!!.itemPointList.setOnClickListener {
            hide()
            Logic.mPoints?.showList(SubpageAnimations.REPLACE)
        }

        _binding!!.itemPointOne.setOnClickListener {
            hide()
            Logic.mPoints?.addNewPoint()
        }


        // Patrol menu button
        if (!Permissions.hasPatrols.write)
            _binding!!.itemPatrolOne.visibility = GONE

        _binding!!.itemPatrolList.setOnClickListener {
            hide()
            Logic.mPatrols?.showList(SubpageAnimations.REPLACE)
        }

        _binding!!.itemPatrolOne.setOnClickListener {
            hide()
            Logic.mPatrols?.openActivePatrol()
        }
    }

    /**
     * Method to show the slide up menu.
     */
    fun show(menu: Menu) {
        Log.d(TAG, "show menuIndex:$menu")

        // Animation of another button running or new button active
        if ((menuShowing != null) || (getChildAt(menu.index) == menuActive))
            // Requests are ignored while a slide-up is running, and re-showing the already active
            // child does nothing.
            return

        // Collect pointer menu View
        menuShowing = getChildAt(menu.index)

        // When switching menus, the old child slides down while the new one slides up at the same
        // time.
        menuActive?.let {
            // Hide active button
            menuHiding = menuActive
            menuActive = null
            // Start dissappearance animation
            menuHiding!!.startAnimation(animHide)
        }

        // Show new button
        menuShowing?.startAnimation(animShow)

        // Show menu
        visibility = VISIBLE
    }

    /**
     * Method to hide slide up menu.
     */
    fun hide() {
        // This only starts the slide-down. The container becomes GONE in the hide listener once
        // nothing else is pending.
        if (menuActive != null) {
            // Hide active button
            menuHiding = menuActive
            menuActive = null
            // Start dissappearance animation
            menuHiding!!.startAnimation(animHide)
        }
    }

    /**
     * Method to update TextView for slide up menu options.
     */
    fun updateLabel(menu: Menu, text: String?) {
        when (menu) {
            Menu.POINT_MENU -> _binding!!.txtPointNumber.text = text
            Menu.PATROL_MENU -> _binding!!.txtPatrolNumber.text = text
            else -> {}
        }
    }

    /**
     * Method to update visibility of the call OC menu item.
     */
    fun updateButtonCallOC(visibility: Int) {
        _binding!!.menuCallOC.visibility = visibility
    }

    /**
     * Class to handle menu animation when showing.
     */
    inner class ShowAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}

        override fun onAnimationEnd(animation: Animation?) {
            // Visibility is set only when the slide-up ends, and the child then becomes the active
            // one.
            menuShowing?.visibility = VISIBLE
            menuActive = menuShowing
            menuShowing = null
        }

        override fun onAnimationRepeat(p0: Animation?) {}
    }

    /**
     * Class to handle menu animation when dismissing.
     */
    inner class HideAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {}

        override fun onAnimationEnd(p0: Animation?) {
            // The non-null assertion relies on both callers setting menuHiding just before
            // starting animHide.
            menuHiding!!.visibility = INVISIBLE
            menuHiding = null

            // When hiding menu is the last action
            if ((menuShowing == null) && (menuActive == null))
                // During a switch a show is still pending, so the container stays visible.
                visibility = GONE
        }

        override fun onAnimationRepeat(p0: Animation?) {}
    }

    companion object {
        const val TAG = "myapp.VSlideUpMenu"
    }
}
