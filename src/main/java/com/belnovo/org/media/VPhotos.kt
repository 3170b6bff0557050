/*
 * A horizontal strip of photo tiles keyed by filename, with a capture and pick toolbar shown only
 * when editable. load rebuilds every tile from a list of filenames. Between onStart and onStop,
 * MediaListObserver pushes media changes into the tile with the matching filename. Photos
 * delivered by PhotoMaker are added to MediaList and appended with an animation. Deletes go
 * through a confirmation dialog and remove the photo from MediaList, the map and the layout. After
 * each add or delete, onChangeListener receives the filenames from getPhotos. onViewCreated must
 * precede load and addPhoto, because binding uses !!.
 */
package com.belnovo.org.media

import android.app.AlertDialog
import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.children
import androidx.lifecycle.LifecycleOwner
import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.VPhotosBinding
import com.belnovo.org.live.LiveListObserver

class VPhotos(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {
    private var _binding: VPhotosBinding? = null
    private val binding get() = _binding!!
    private var isEditable = true

    /**
     * One tile per filename; the keys are the filenames that getPhotos returns.
     */
    val photoItems: HashMap<String, VPhotoItem> = HashMap()
    val mediaListObserver = MediaListObserver()

    lateinit var owner: LifecycleOwner

    var onChangeListener: ((photos: List<String>) -> Unit)? = null


    fun onViewCreated(owner: LifecycleOwner, view: View) {
        _binding = VPhotosBinding.bind(view)

        binding.btnPhotoCapture.setOnClickListener { PhotoMaker.startCapturing() }
        binding.btnPhotoPick.setOnClickListener { PhotoMaker.startPicking() }
        PhotoMaker.photo.observe(owner) { onPhotoTaken(it) }
    }

    fun onStart()
    {
        Log.d(TAG, "onStart")
        mediaListObserver.subscribe()
        Log.d(TAG, "onStart photoItems.size:${photoItems.size}")
    }

    fun onStop()
    {
        Log.d(TAG, "onStop")
        mediaListObserver.unsubscribe()
        Log.d(TAG, "onStart photoItems.size:${photoItems.size}")
    }

    fun getPhotos(): MutableList<String> {
        var photos = ArrayList<String>()

        for (photoItem in photoItems.values) {
            photos.add(photoItem.media.filename)
        }

        // The lambda's parameters are swapped, so the result is in descending order: "a","c","b"
        // becomes "c","b","a".
        photos.sortWith { fn2, fn1 -> fn1.compareTo(fn2) }
        return photos
    }

    public fun load(photos: ArrayList<String>?, editable: Boolean, owner: LifecycleOwner) {
        this.owner = owner
        // Must be set before the addPhoto calls below, because addPhoto reads it to decide whether
        // tiles get a delete handler.
        this.isEditable = editable

        binding.photoList.removeAllViews()
        photoItems.clear()
        photos?.sortWith { fn1, fn2 -> fn1.compareTo(fn2) }

        var isEmpty = true
        photos?.forEach { filename ->
            Log.d(TAG, "load: images timing $filename")
            // Tiles added without animation get no media here; they are filled when the observer
            // delivers MediaList contents.
            addPhoto(filename, false)
            isEmpty = false
        }
        // The observer has already delivered its media once, so it is reset to fill the new tiles.
        mediaListObserver.reset()
        mediaListObserver.onChangesNotification(MediaList.mtCounter)

        binding.toolbar.setVisibility(if (isEditable) View.VISIBLE else View.GONE)
        // The whole strip is hidden only when there are no photos and it is read-only; an editable
        // empty strip stays visible for its toolbar.
        setVisibility(if (isEmpty && !isEditable) View.GONE else View.VISIBLE)
    }

    fun addPhoto(photo: String, animate: Boolean) {
        Log.d(TAG, "addPhotoItem $photo")
        val photoItem =
            LayoutInflater
                .from(context)
                .inflate(R.layout.item_photo, binding.photoList, false) as VPhotoItem
        // The inflated tile is itself the root its binding is bound to.
        photoItem.onViewCreated(photoItem)

        if (animate)
            // Only animated additions, which come from onPhotoTaken, load their media immediately
            // from MediaList.
            MediaList.getByFilename(photo)?.item?.let { media ->
                photoItem.load(media)
            }

        photoItem.onClick = { filename ->
            FImageViewer.show(getPhotos(), filename)
        }

        if (isEditable) {
            photoItem.onDelete = { filename ->
                onButtonDelete(filename)
            }
        }

        if (animate) {
            // Must be started before addView so the following layout change is animated.
            TransitionManager.beginDelayedTransition(
                binding.mainContainer,
                AutoTransition()
            )
        }

        binding.photoList.addView(photoItem)
        photoItems[photo] = photoItem
    }

    fun deletePhoto(photo: String) {
        Log.d(TAG, "deletePhoto $photo")
        try {
            MediaList.removeMedia(photo, setOf(MediaState.WORKING))
            photoItems.remove(photo)

            // Pairs each child with its index, keeps the tiles showing this filename and takes the
            // last match's index.
            val idx: Int? = binding.photoList.children.mapIndexed { i, v ->
                i to v // maps view with index
            }.filter { (_, v) ->
                // Keep photo items showing the given filename
                v is VPhotoItem && photo == v.media.filename
            }.map { (i, _) ->
                // Return the index i
                i
            }.lastOrNull()

            if (idx != null) {
                TransitionManager.beginDelayedTransition(
                    binding.mainContainer,
                    AutoTransition()
                )
                binding.photoList.removeViewAt(idx)
            }

            onChangeListener?.invoke(getPhotos())
        } catch (e: Exception) {
            Log.e(TAG, "$e")
            AMain.instance?.showError(e)
        }
    }

    fun onButtonDelete(photo: String) {
        Log.d(TAG, "onButtonDelete $photo")

        // deletePhoto runs only when the user confirms with "Ok".
        AlertDialog.Builder(AMain.instance!!)
            .setMessage("Delete photo?")
            .setPositiveButton("Ok") { _, _ -> deletePhoto(photo) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun onPhotoTaken(photo: PhotoMaker.Result?) {
        // The value is reset to null after each photo is handled, so that null delivery is ignored
        // here.
        if (photo == null) return

        Log.d(TAG, "onPhotoTaken")

        try {
            val media = MediaList.addImageMedia(photo)
            Log.d(TAG, "new media created ${media.filename}")
            // Clearing the value keeps the same result from being added again when the observer is
            // attached again.
            PhotoMaker.photo.value = null
            addPhoto(media.filename, true)
            onChangeListener?.invoke(getPhotos())

        } catch (e: Exception) {
            AMain.instance?.showError(e)
        }
    }

    inner class MediaListObserver : LiveListObserver<Media>(MediaList) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {
            Log.d(TAG, "applyListChanges ${items.size}")

            for (item in items) {
                // Items whose filename has no tile in this strip are skipped.
                photoItems[item.filename]?.apply {
                    load(item)
                }
            }
        }
    }

    companion object {
        const val TAG = "myapp.VPhotos"
    }
}
