/*
 * Displays a swipeable viewer over Media resolved from filenames, using two ImageItem slots that
 * swap roles on each page change. show() calls loadData before the fragment is displayed, so the
 * list and index already exist when onViewCreated attaches the slots to their views and wires the
 * buttons and gestures. A page change loads the neighbouring item into imageSecond and slides both
 * views sideways. When the animation ends, setActiveItem swaps the slots and empties the new
 * second one. While imageSecond holds media a switch is in progress, and new switch requests are
 * ignored.
 */
package com.belnovo.org.media

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.FImageViewerBinding
import com.belnovo.org.live.Live
import com.belnovo.org.ui.FlashView

import kotlin.math.abs

class FImageViewer : Fragment() {
    val list = ArrayList<Media>()

    /**
     * The slot on screen; it trades places with imageSecond after every animated switch, so
     * neither field stays tied to one view.
     */
    var imageMain: ImageItem = ImageItem("A")
    var imageSecond: ImageItem = ImageItem("B")

    private lateinit var mDetector: GestureDetector
    private lateinit var mScaleDetector: ScaleGestureDetector

    /**
     * Position of the item in imageMain; nextIndex holds a switch's target until its animation
     * ends.
     */
    var index = 0
    var nextIndex = 0

    var buttonPrev: View? = null
    var buttonNext: View? = null

    val SWITCH_DURATION = 400L

    private var _binding: FImageViewerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; the !! throws outside that window.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = FImageViewerBinding.inflate(LayoutInflater.from(context), container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        buttonPrev = view.findViewById(R.id.btnPrev)
        buttonNext = view.findViewById(R.id.btnNext)

        val animLeft = FlashView(binding.brLeft)
        val animRight = FlashView(binding.brRight)
        val animTop = FlashView(binding.brTop)
        val animBottom = FlashView(binding.brBottom)

        // Both slots receive the same four edge FlashView instances.
        imageMain.attachControls(binding.imageItemA.root, animLeft,animRight,animTop,animBottom)
        imageSecond.attachControls(binding.imageItemB.root, animLeft,animRight,animTop,animBottom)

        this.loadControls()

        binding.btnClose.setOnClickListener { FImageViewer.hide() }
        binding.btnPrev.setOnClickListener { this.switchImageToPrev()}
        binding.btnNext.setOnClickListener { this.switchImageToNext()}

        this.initGestures()

        // list[index] is filled by show(), which calls loadData before the fragment is shown. A
        // fragment recreated by the system has an empty list and shows no classifications.
        list.getOrNull(index)?.let { loadClassifications(it) }
    }

    override fun onDestroyView() {
        Log.d(TAG, "onDestroyView")

        super.onDestroyView()
        buttonPrev = null
        buttonNext = null
        // The slots outlive the view, so they are detached here and attached again in the next
        // onViewCreated.
        imageMain.detachControls()
        imageSecond.detachControls()
        _binding = null
    }

    /**
     * Rebuilds the list, dropping filenames that MediaList cannot resolve, then activates photo.
     * Example: photos [a, b, c] with b unresolved and photo c gives list [a, c] and index 1. A
     * photo that is not in the list gives -1, which coerceAtLeast turns into 0.
     */
    fun loadData(photos: List<String>, photo: String){

        this.list.clear()
        for (s in ArrayList(photos)){
            val md: Live<Media>? = MediaList.getByFilename(s)
            val item = md?.item
            if (item != null){
                this.list.add(item)
                if (item.filename == s){
                    this.index = this.list.size - 1
                }
            }
        }

        //set active index
        val index = this.list.indexOfFirst { it.filename == photo }
        this.setActiveItem(index.coerceAtLeast(0))
    }

    /**
     * The first call, with imageSecond empty, loads the item into imageMain. Each later call comes
     * at the end of a switch, where imageSecond already shows list[index], so the slots are
     * swapped instead of reloaded.
     */
    fun setActiveItem(index: Int){
        Log.d(TAG, "setActiveItem index: " + this.index)
        this.index = index
        Log.d(TAG, "setActiveItem index: " + this.index)
        if (imageSecond.isEmpty()){
            imageMain.loadMedia(this.list[this.index])
        }else{
            //switch
            imageMain = imageSecond.also { imageSecond = imageMain }

            // Emptying the old main slot ends the switch and re-enables switchImageToNext and
            // switchImageToPrev.
            imageSecond.empty()
            imageMain.view?.translationX = 0F
        }
        this.loadControls()
    }

    /**
     * Prev is shown only when index > 0, and Next only before the last item. INVISIBLE keeps the
     * layout space. With an empty list both are hidden, since 0 >= -1.
     */
    fun loadControls() {
        this.buttonPrev?.visibility = if (index > 0) View.VISIBLE else View.INVISIBLE
        this.buttonNext?.visibility = if (index >= list.size - 1) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Replaces the rows with one TextView per animal, such as "Cat:      87%". A missing
     * classification leaves the container empty.
     */
    private fun loadClassifications(media: Media){
        binding.classification.removeAllViews()

        val animals = media.classificationMetadata?.animals
        if (animals == null){
            return
        }
        for (animal in animals){
            val textView = TextView(this.context)
            textView.text = animal.animal.capitalize() + ":      " + animal.score + "%"
            textView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            textView.setTextColor(Color.WHITE)
            textView.setPadding(20,20,20,20)

            binding.classification.addView(textView)
        }
    }

    /**
     * Ignores the request while a switch is animating or when already at the last item.
     */
    fun switchImageToNext(){
        if (imageSecond.isNotEmpty()){
            return
        }

        if (index == list.size - 1)
            return

        this.nextIndex = this.index + 1
        this.switchImage()
    }

    fun switchImageToPrev(){
        if (imageSecond.isNotEmpty()){
            return
        }

        if (index == 0)
            return

        this.nextIndex = this.index - 1
        this.switchImage()
    }

    /**
     * Example with a root width of 1080: the offset is 1100. For next, image2 starts 1100 px to
     * the right while image1 slides to -1100; for prev the signs flip. Both views are null-checked
     * because they exist only while the slots are attached.
     */
    fun switchImage(){
        Log.d(TAG, "switchImage index: " + this.index + " ->  " + this.nextIndex)
        val image1 = imageMain.view ?: return
        val image2 = imageSecond.view ?: return

        val root = this.view
        if (root != null) {
            var offset = root.width.toFloat() + 20F
            if (nextIndex < index){
                offset = -offset
            }

            image2.translationX = offset
            this.imageSecond.loadMedia(this.list[this.nextIndex])

            image1.animate().translationX(-offset).setDuration(SWITCH_DURATION)
            image2.animate().translationX(0F).setDuration(SWITCH_DURATION).setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // The swap waits for the slide to end, so imageSecond stays non-empty and
                    // blocks new switches until then.
                    setActiveItem(nextIndex)
                }
            })
        }

        // The classifications change at once, not at the end of the animation.
        loadClassifications(this.list[this.nextIndex])
    }

    private val touchListener = MyTouchListener()

    /**
     * Feeds every event to both detectors; only the scale detector's result decides whether the
     * view consumes the event.
     */
    inner class MyTouchListener : View.OnTouchListener {
        override fun onTouch(view: View?, event: MotionEvent?): Boolean {
            if (event != null) {
                mDetector.onTouchEvent(event)
            }
            return  mScaleDetector.onTouchEvent(event!!)
        }
    }

    inner class MyGestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            imageMain.onScroll(distanceX, distanceY)
            return super.onScroll(e1, e2, distanceX, distanceY)
        }

        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            Log.d(TAG, "onFling " + velocityX + " " + velocityY )

            // Pages change only on horizontal flings faster than 3000 pixels per second, and only
            // when the image is already at the matching edge.
            if (abs(velocityX) > 3000) {
                // A negative velocity is a leftward swipe, which shows the next item.
                if (velocityX < 0 && imageMain.isScrolledToRight()) {
                    //LEFT
                    this@FImageViewer.switchImageToNext()
                    return true
                }

                if (velocityX > 0 && imageMain.isScrolledToLeft()) {
                    this@FImageViewer.switchImageToPrev()
                }
            }
            return true
        }

        /**
         * Returning true from onDown lets the detector go on to report scrolls and flings for the
         * gesture.
         */
        override fun onDown(e: MotionEvent): Boolean {
            return true
        }
    }

    inner class MyScaleGestureListener : ScaleGestureDetector.SimpleOnScaleGestureListener(){
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            imageMain.onScale(detector.focusX, detector.focusY,detector.scaleFactor)
            return super.onScale(detector)
        }

        override fun onScaleEnd(detector: ScaleGestureDetector) {
            super.onScaleEnd(detector)
            Log.d(TAG, "onScaleEnd " + detector.scaleFactor)

            imageMain.onScaleEnd()
        }
    }

    /**
     * Must run after the view exists, because it attaches the listener to this.view.
     */
    fun initGestures(){
        mDetector = GestureDetector(requireContext(), MyGestureListener())
        mScaleDetector = ScaleGestureDetector(requireContext(),  MyScaleGestureListener())
        this.view?.setOnTouchListener(touchListener)
    }

    companion object{
        const val TAG = "myapp.FImageViewer"

        /**
         * Loads the data into the new instance before the popup host shows it, so onViewCreated
         * can read list and index.
         */
        fun show(photos: List<String>, photo: String){
            val f = FImageViewer()
            f.loadData(photos, photo)
            AMain.popupFragment.show(f, FImageViewer.TAG)
        }

        fun hide(){
            AMain.popupFragment.hide(FImageViewer.TAG)
        }
    }
}
