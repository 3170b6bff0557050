/*
 * Hosts the main work screen, where a map pane and a data pane share one constraint layout and
 * switch between three scenes by re-anchoring their constraints, with an optional animated
 * transition. The expand, collapse and close buttons, and vertical flings on the data header, move
 * between scenes. Closing the data pane is refused while subpages report they cannot close.
 * onViewCreated wires up the side menu, slide-up menu, map buttons and patrol info row, and
 * onStart/onStop pass the lifecycle on to them. The companion's instance points at this fragment
 * from onViewCreated until onDestroy.
 */
package com.belnovo.org

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.Transition
import android.transition.TransitionManager
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.belnovo.org.databinding.PageWorkBinding
import com.belnovo.org.databinding.VMapButtonsBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.patrols.VPatrolInfoRow
import java.util.Date

class PageWork : Fragment() {
    private var _binding: PageWorkBinding? = null
    private var _mapBinding: VMapButtonsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView, which nulls the backing field; reading it
     * outside that window throws.
     */
    private val binding get() = _binding!!

    private val scenes = Scenes()
    /**
     * Held on the fragment rather than the view, so when the view is recreated,
     * scenes.onViewCreated re-applies the last scene.
     */
    private var activeSceneId = SceneID.MAP_ONLY

    /**
     * Its canClose() controls whether the data pane may close and whether the menu and close
     * buttons are shown.
     */
    val subpages = Subpages(scenes)

    var activePatrolInfo: VPatrolInfoRow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("myapp.PageWork","onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()

        // the keyboard must neither resize nor pan the layout
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = PageWorkBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("myapp.PageWork", "onViewCreated savedInstanceState:"+savedInstanceState)
        instance = this
        // The data pane's top is anchored below this placeholder in DATA_ONLY, so its height keeps
        // the data clear of the status bar.
        binding.statusBarPlaceholder.layoutParams.height = AMain.statusBarHeight
        menu = binding.vMenu.root
        menu?.init(this, menu as View) { hideMenu() }
        binding.btnMenu.setOnClickListener { showMenu() }
        binding.btnOverlayExpand.setOnClickListener { onExpandDataView() }
        binding.btnOverlayCollapse.setOnClickListener { onCollapseDataView() }
        binding.btnOverlayClose.setOnClickListener { onCloseDataView() }

        slideupMenu = binding.vSlideUoMenu.root
        slideupMenu?.onViewCreated(slideupMenu as View)

        _mapBinding = binding.vMapButtons
        mapButtons = binding.vMapButtons.root
        // Needs slideupMenu to be set first, because of the non-null assertion, so the slide-up
        // menu setup must stay above this line.
        mapButtons?.onViewCreated(_mapBinding!!.root, slideupMenu!!)

        // updateButtonsVisibility also writes mapButtons visibility from the scene, so whichever
        // of the two runs last decides it.
        Logic.isSimpleMenuVisible.observe(viewLifecycleOwner) { menuVisible ->
            mapButtons?.visibility = if (menuVisible == true) View.VISIBLE else View.GONE
        }

        activePatrolInfo = VPatrolInfoRow(this, binding.patrolInfo)

        // Must run after the bindings and mapButtons are assigned, because it reads both to lay
        // out the current scene.
        scenes.onViewCreated()

        initGestures()

        // The map pane holds FMap. After a recreation the child fragment manager restores it.
        if (savedInstanceState == null) childFragmentManager.beginTransaction().add(R.id.mapContainer, FMap()).commit()

        // Module UI state is restored only on a fresh creation; after a recreation it is not
        // replayed.
        if(savedInstanceState == null) {
            for(m in Logic.modules) {
                m.restoreUiState()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _mapBinding = null
        _binding = null
    }

    override fun onDestroy() {
        Log.d("myapp.PageWork", "onDestroy")
        super.onDestroy()
        instance = null
    }

    override fun onStart() {
        super.onStart()
        mapButtons?.onStart()
        menu?.onStart()
        activePatrolInfo?.onStart()
    }

    override fun onStop() {
        super.onStop()
        mapButtons?.onStop()
        activePatrolInfo?.onStop()
    }

    private fun showMenu() {
        binding.drawerLayout.openDrawer(binding.drawerMenu)
        // Opening the drawer also tries to close the data pane, which still goes through the
        // canClose check.
        onCloseDataView()
    }

    fun hideMenu() {
        binding.drawerLayout.closeDrawer(binding.drawerMenu)
    }

    private fun onExpandDataView() {
        print("Expanded")
        // Each expand moves one step toward more data; DATA_ONLY is the end and does nothing.
        when (activeSceneId) {
            SceneID.MAP_ONLY ->    scenes.go(SceneID.MAP_DATA)
            SceneID.MAP_DATA ->    scenes.go(SceneID.DATA_ONLY)
            SceneID.DATA_ONLY ->   {}
        }
    }

    private fun onCollapseDataView() {
        when (activeSceneId) {
            SceneID.MAP_ONLY ->     {}
            // Leaving MAP_DATA goes through onCloseDataView and is subject to canClose, while
            // DATA_ONLY to MAP_DATA is not.
            SceneID.MAP_DATA ->     onCloseDataView()
            SceneID.DATA_ONLY ->    scenes.go(SceneID.MAP_DATA)
        }
    }

    private fun onCloseDataView() {
        if(subpages.canClose()) {
            // Subpages are closed only once the hide transition ends; if the pane is already
            // hidden, hideData calls onEnd at once.
            scenes.hideData(onEnd = { subpages.closeSubpages() })
        } else {
            Toast.makeText(context, "Use Save/Cancel buttons to close the modal page", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * onEnd runs only from onTransitionEnd; a cancelled transition never calls it.
     */
    class MyTransitionListener(val onEnd: (() -> (Unit))?) : Transition.TransitionListener{
        override fun onTransitionStart(transition: Transition) {
            Log.d("myapp.PageWork","onTransitionStart "+Date().time)
        }
        override fun onTransitionEnd(transition: Transition) {
            Log.d("myapp.PageWork","onTransitionEnd   "+Date().time)
            onEnd?.let { it() }
        }
        override fun onTransitionCancel(transition: Transition) {}
        override fun onTransitionPause(transition: Transition) {}
        override fun onTransitionResume(transition: Transition) {}
    }

    enum class SceneID {
        MAP_ONLY, MAP_DATA, DATA_ONLY
    }

    inner class Scenes {
        /**
         * Constraint targets used by go(): the parent, the unset marker, the map/data border, the
         * map toolbar and the status bar placeholder.
         */
        var PARENT = ConstraintLayout.LayoutParams.PARENT_ID
        val NOT_SET = ConstraintLayout.LayoutParams.UNSET
        val BORDER = R.id.borderMapData
        val TOOLBAR = R.id.mapToolbar
        val STATUS_BAR = R.id.statusBarPlaceholder

        fun isDataVisible(): Boolean = activeSceneId != SceneID.MAP_ONLY

        fun onViewCreated() {
            updateButtonsVisibility()
            // The first layout is applied without animation, so no transition listener is
            // attached.
            go(activeSceneId, null, false)
        }

        /**
         * Cycles through the scenes, so DATA_ONLY wraps back to MAP_ONLY.
         */
        fun goNext() {
            when (activeSceneId) {
                SceneID.MAP_ONLY ->     go(SceneID.MAP_DATA)
                SceneID.MAP_DATA ->     go(SceneID.DATA_ONLY)
                SceneID.DATA_ONLY ->    go(SceneID.MAP_ONLY)
            }
        }

        fun showData(onEnd: (() -> (Unit))? = null) {
            if (activeSceneId == SceneID.MAP_ONLY)
                go(SceneID.MAP_DATA, onEnd)
        }

        fun hideData(onEnd: (() -> Unit)?) {
            if (activeSceneId != SceneID.MAP_ONLY)
                go(SceneID.MAP_ONLY, onEnd)
            else
                onEnd?.let { it() }
        }

        fun updateButtonsVisibility() {
            binding.btnMenu.visibility = if(subpages.canClose()) View.VISIBLE else View.GONE
            binding.btnOverlayClose.visibility = if(subpages.canClose()) View.VISIBLE else View.GONE
            binding.btnOverlayExpand.visibility = if(activeSceneId==SceneID.MAP_DATA) View.VISIBLE else View.GONE
            binding.btnOverlayCollapse.visibility = if(activeSceneId==SceneID.DATA_ONLY) View.VISIBLE else View.GONE
            mapButtons?.visibility = if(activeSceneId == SceneID.MAP_ONLY) View.VISIBLE else View.GONE
        }

        /**
         * State and buttons are updated first. beginDelayedTransition must run before the layout
         * params change so the transition can capture the start and end layouts. With animate
         * false, onEnd is never called.
         */
        fun go(sceneId : SceneID, onEnd: (() -> (Unit))? = null, animate: Boolean = true) {
            Log.d("myapp.PageWork","scenes.go: "+activeSceneId+" -> "+sceneId)
            activeSceneId = sceneId
            updateButtonsVisibility()

            if(animate) {
                val transition = AutoTransition()
                transition.duration = 300
                transition.addListener(MyTransitionListener(onEnd))
                TransitionManager.beginDelayedTransition(binding.sceneContainer, transition)
            }
            val mapLayoutParams = binding.mapContainer.layoutParams as ConstraintLayout.LayoutParams
            val dataLayoutParams = binding.dataContainer.layoutParams as ConstraintLayout.LayoutParams

            // MAP_ONLY: the map ends at the toolbar and the data top is unconstrained. MAP_DATA:
            // the map ends at the border and the data top is aligned to the border's top.
            // DATA_ONLY: the data top sits below the status bar.
            when(activeSceneId) {
                SceneID.MAP_ONLY -> {
                    mapLayoutParams.bottomToTop = TOOLBAR

                    dataLayoutParams.topToTop = NOT_SET
                    dataLayoutParams.topToBottom = NOT_SET
                }
                SceneID.MAP_DATA -> {
                    mapLayoutParams.bottomToTop = BORDER

                    dataLayoutParams.topToTop = BORDER
                    dataLayoutParams.topToBottom = NOT_SET
                }
                SceneID.DATA_ONLY ->  {
                    mapLayoutParams.bottomToTop = BORDER

                    dataLayoutParams.topToTop = NOT_SET
                    dataLayoutParams.topToBottom = STATUS_BAR
                }
            }

            // Reassigning layoutParams makes the view request a new layout; changing the fields
            // alone does not.
            binding.mapContainer.layoutParams = mapLayoutParams
            binding.dataContainer.layoutParams = dataLayoutParams

        }
    }

    fun onBackPressed(): Boolean {
        return false
    }

    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.d("myapp.PageWork", "onFling " + velocityY)
            // A negative velocityY is an upward fling and expands; a positive one collapses; zero
            // does nothing.
            if (velocityY < 0) {
                onExpandDataView()
            }
            if (velocityY > 0) {
                onCollapseDataView()
            }
            return true
        }

        /**
         * Returning true from onDown keeps the detector receiving the gesture; otherwise the fling
         * would not be detected.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    private lateinit var mDetector : GestureDetector

    inner class MyTouchListener: View.OnTouchListener{
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            // Pressed state is set by hand because this listener handles the touch events itself.
            if (event?.action == MotionEvent.ACTION_DOWN)
                view?.isPressed = true
            if (event?.action == MotionEvent.ACTION_UP)
                view?.isPressed = false
            return mDetector.onTouchEvent(event!!)
        }
    }

    private val touchListener = MyTouchListener()

    /**
     * Must run before the header receives touches, because onTouch uses mDetector; onViewCreated
     * calls it.
     */
    fun initGestures() {
        mDetector = GestureDetector(requireContext(), MyGestureListener())
        binding.dataContainerHeader.setOnTouchListener(touchListener)
    }

    companion object {
        const val TAG = "myapp.PageWork"
        var instance : PageWork? = null
    }

    /**
     * These three are assigned in onViewCreated from the inflated layout.
     */
    var menu : VMenu? = null
    var slideupMenu : VSlideUpMenu? = null
    var mapButtons : VMapButtons? = null
}
