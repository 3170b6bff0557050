/*
 * A tile view that shows one media image, a loading indicator or an error text, plus a list of
 * classification labels. onViewCreated must run first: it binds the layout and wires the clicks,
 * and every binding access before that throws because the getter uses !!. load stores the media,
 * shows its bitmap or the loading indicator, and rebuilds the labels. setLoadedState instead
 * decodes the image from its file. On any failure it records the message on the media and falls
 * back to setAbscentState, which shows that error text.
 */
package com.belnovo.org.media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.belnovo.org.databinding.ItemPhotoBinding

class VPhotoItem(context: Context, attr: AttributeSet?) : FrameLayout(context, attr) {
    private var _binding: ItemPhotoBinding? = null
    private val binding get() = _binding!!

    lateinit var media: Media
    var bitmap: Bitmap? = null

    var onClick: ((filename: String) -> Unit)? = null
    /**
     * The setter touches binding, so it can only be assigned after onViewCreated; a null handler
     * hides the delete button.
     */
    var onDelete: ((filename: String) -> Unit)? = null
        set(value) {
            field = value
            binding.btnDelete.setVisibility(
                if (field == null) View.GONE
                else View.VISIBLE
            )
        }

    fun onViewCreated(view: View) {
        _binding = ItemPhotoBinding.bind(view)

        // Both listeners read media when clicked, so a click before load throws, because media is
        // lateinit.
        binding.imgPhoto.setOnClickListener { onClick?.invoke(media.filename) }
        binding.btnDelete.setOnClickListener { onDelete?.invoke(media.filename) }
    }

    fun load(media: Media) {
        Log.d(TAG, "load ${media.filename} ${media.state}")
        this.media = media
        this.bitmap = media.loadBitmap()

        // Copied into a local so the null check smart-casts; the property itself is a mutable var.
        var bitmap = bitmap
        if (bitmap != null) {
            binding.imgPhoto.setImageBitmap(bitmap)
            binding.imgPhoto.setVisibility(View.VISIBLE)
            binding.imgLoading.setVisibility(View.GONE)
        } else {
            binding.imgPhoto.setVisibility(View.GONE)
            binding.imgLoading.setVisibility(View.VISIBLE)
        }
        // Any error text left from a previous state is hidden on every load.
        binding.txtError.setVisibility(View.GONE)
        loadClassifications(media)
    }

    fun loadMediaState() {
        // CREATED, WORKING and LOADED try to show the image from its file; ABSENT, ERROR and
        // REMOVED show only the error text, if there is one.
        when (media.state) {
            MediaState.CREATED -> setLoadedState()
            MediaState.WORKING -> setLoadedState()
            MediaState.LOADED -> setLoadedState()
            MediaState.ABSENT -> setAbscentState()
            MediaState.ERROR -> setAbscentState()
            MediaState.REMOVED -> setAbscentState()
        }
    }

    fun setAbscentState() {
        binding.imgPhoto.setVisibility(View.GONE)
        binding.imgLoading.setVisibility(View.GONE)

        val error = media.error
        if (error != null) {
            binding.txtError.setText(error)
            binding.txtError.setVisibility(VISIBLE)
        } else {
            binding.txtError.setVisibility(View.GONE)
        }

    }

    fun setLoadedState() {
        try {
            // decodeFile returns null when the file cannot be decoded; that is turned into an
            // exception so one catch block handles both failures.
            val bitmap = BitmapFactory.decodeFile(MediaList.loadMediaFile(media).path)
                ?: throw Exception("file reading error")
            binding.imgPhoto.setImageBitmap(bitmap)
            binding.imgPhoto.setVisibility(View.VISIBLE)
            binding.imgLoading.setVisibility(View.GONE)
            binding.txtError.setVisibility(View.GONE)
        } catch (e: Exception) {
            Log.d(TAG, "setLoadedState ${media.filename} error ${e.message}")
            val message = e.message ?: e.toString()
            // The message is stored on the media so that setAbscentState, called next, displays
            // it.
            media.error = message
            setAbscentState()
        }
    }

    fun onPhotoItemClick() {
        Log.d(TAG, "onPhotoItemClick ${media.filename}")
        DPhoto.open(media.filename)
    }

    private fun loadClassifications(media: Media) {
        // Old labels are removed first, so loading the same tile again does not duplicate them.
        binding.classification.removeAllViews()

        val classifications = media.classificationMetadata
        if (classifications == null) return

        val animals = classifications.animals
        if (animals == null) return

        for (classification in animals) {
            val textView = TextView(context)

            // For example, animal "cat" with score 87 shows as "Cat:   87%".
            textView.text = "${classification.animal.capitalize()}:   ${classification.score}%"
            textView.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            textView.setTextColor(
                Color.WHITE
            )
            // Padding values are in pixels.
            textView.setPadding(20, 0, 20, 10)
            binding.classification.addView(textView)
        }
    }

    companion object {
        const val TAG = "myapp.VPhotoItem"
    }
}
