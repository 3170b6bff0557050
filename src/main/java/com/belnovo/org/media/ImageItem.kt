/*
 * Manages one image slot whose media can outlive its views. attachControls hands it a FrameLayout
 * and four FlashViews, and detachControls drops them while media is kept. loadMedia and empty
 * record the new state every time but touch the views only while attached, and attachControls
 * replays that state. Pan and pinch input arrive through onScroll, onScale and onScaleEnd. These
 * share the scale field and the image's translation, which is clamped so the zoomed image never
 * pulls its edges inside the view.
 */
package com.belnovo.org.media

import android.util.Log
import android.view.View
import android.widget.FrameLayout

import com.belnovo.org.databinding.ItemImageBinding
import com.belnovo.org.ui.FlashView

import kotlin.math.abs

/**
 * One image slot of FImageViewer. Holds the shown Media (none means empty) and pans/zooms its
 * image; the border FlashViews flash when a pan hits an edge of the image.
 */
class ImageItem(val name: String) {
    var view: View? = null
    private var binding: ItemImageBinding? = null
    private var media: Media? = null

    private var animLeft: FlashView? = null
    private var animRight: FlashView? = null
    private var animTop: FlashView? = null
    private var animBottom: FlashView? = null

    /**
     * Current zoom. onScale keeps it between 1 and MAX_SCALE and mirrors it into
     * imgView.scaleX/scaleY.
     */
    private var scale = 1F

    fun attachControls(view: FrameLayout, animLeft: FlashView, animRight: FlashView, animTop: FlashView, animBottom: FlashView) {
        Log.d(TAG, "$name attachControls")
        this.view = view
        this.binding = ItemImageBinding.bind(view)
        this.animLeft = animLeft
        this.animRight = animRight
        this.animTop = animTop
        this.animBottom = animBottom
        // Media loaded before the view existed is shown now.
        media?.let { loadMedia(it) } ?: empty()
    }

    fun detachControls() {
        Log.d(TAG, "$name detachControls")
        // media is left as it was, so a later attachControls shows the same image again.
        view = null
        binding = null
        animLeft = null
        animRight = null
        animTop = null
        animBottom = null
    }

    fun isEmpty(): Boolean = media == null

    fun isNotEmpty(): Boolean = media != null

    fun loadMedia(media: Media) {
        Log.d(TAG, "$name loadMedia ${media.filename}")
        this.media = media
        // While detached, only the media is recorded; attachControls calls loadMedia again once
        // views exist.
        val binding = binding ?: return
        resetZoom()
        val bitmap = media.loadBitmap()
        // A null bitmap means the file is not loaded yet, so the loading image is shown instead.
        binding.imgView.setImageBitmap(bitmap)
        binding.imgView.visibility = if (bitmap != null) View.VISIBLE else View.GONE
        binding.imgLoading.visibility = if (bitmap != null) View.GONE else View.VISIBLE
    }

    fun empty() {
        Log.d(TAG, "$name empty")
        media = null
        val binding = binding ?: return
        resetZoom()
        binding.imgView.setImageBitmap(null)
        binding.imgView.visibility = View.GONE
        binding.imgLoading.visibility = View.GONE
    }

    private fun resetZoom() {
        scale = 1F
        binding?.imgView?.apply {
            scaleX = 1F
            scaleY = 1F
            translationX = 0F
            translationY = 0F
        }
    }

    // Half of the overflow of the zoomed image over the view; the view is scaled around its centre.
    private fun maxShiftX(img: View) = (img.width * scale - img.width) / 2
    /**
     * Example: height 1000 at scale 2 gives 500, so translation may range from -500 to 500. At
     * scale 1 the result is 0 and panning is locked.
     */
    private fun maxShiftY(img: View) = (img.height * scale - img.height) / 2

    fun onScroll(distanceX: Float, distanceY: Float) {
        val img = binding?.imgView ?: return
        // The image moves opposite to the distances. For example, translationX 100 with distanceX
        // 30 gives x 70 before clamping.
        val x = img.translationX - distanceX
        val y = img.translationY - distanceY
        val maxX = maxShiftX(img)
        val maxY = maxShiftY(img)
        // The edge checks use the unclamped target. At scale 1, maxX is 0, so any x above 0
        // flashes animLeft, and moveTo then pins translation back to 0.
        if (x > maxX) animLeft?.show()
        if (x < -maxX) animRight?.show()
        if (y > maxY) animTop?.show()
        if (y < -maxY) animBottom?.show()
        moveTo(img, x, y)
    }

    private fun moveTo(img: View, x: Float, y: Float) {
        val maxX = maxShiftX(img)
        val maxY = maxShiftY(img)
        img.translationX = x.coerceIn(-maxX, maxX)
        img.translationY = y.coerceIn(-maxY, maxY)
    }

    fun isScrolledToRight(): Boolean {
        val img = binding?.imgView ?: return true
        // True when translationX is within 1 px of -maxShiftX. For example, width 1000 at scale 2
        // gives 500, so -499.5 counts. At scale 1, both this and isScrolledToLeft are true.
        return abs(img.translationX + maxShiftX(img)) < 1F
    }

    fun isScrolledToLeft(): Boolean {
        val img = binding?.imgView ?: return true
        return abs(img.translationX - maxShiftX(img)) < 1F
    }

    fun onScale(focusX: Float, focusY: Float, scaleFactor: Float) {
        val img = binding?.imgView ?: return
        val newScale = (scale * scaleFactor).coerceIn(1F, MAX_SCALE)
        val k = newScale / scale
        // Keeps the image point under the focus in place.
        val cx = img.width / 2F
        val cy = img.height / 2F
        // Trace with width 1000, focusX 700, translationX 0 and k 2: x = 200 - 200*2 = -200. The
        // image point 200 px right of centre then lands at 500 - 200 + 400 = 700.
        val x = focusX - cx - (focusX - cx - img.translationX) * k
        val y = focusY - cy - (focusY - cy - img.translationY) * k
        // scale is updated before moveTo, so the clamp uses the new zoom's bounds.
        scale = newScale
        img.scaleX = scale
        img.scaleY = scale
        moveTo(img, x, y)
    }

    fun onScaleEnd() {
        // onScale never lets scale drop below 1, so this fires when a gesture ends at the floor.
        // It restores identity scale and translation.
        if (scale <= 1F) resetZoom()
    }

    companion object {
        const val TAG = "myapp.ImageItem"
        const val MAX_SCALE = 5F
    }
}
