/*
 * Shows a list of CameraImage rows as photo tiles in a RecyclerView, laid out as a list or a grid,
 * newest first. The host sets columnCount, calls onViewCreated with the inflated view to attach
 * the layout manager and adapter, and then passes rows to setData. A tile appears only once
 * MediaList holds media for its file. Between onStart and onStop an observer maps each changed
 * media filename back to a row index and rebinds that row, and tapping a visible tile opens
 * FImageViewer over the files of all rows.
 */
package com.belnovo.org.modules.cameras

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.belnovo.org.R
import com.belnovo.org.databinding.VImageListBinding
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.media.FImageViewer
import com.belnovo.org.media.Media
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.VPhotoItem


class VImageList(context: Context?, attrs: AttributeSet?): LinearLayout(context, attrs) {
    private var _binding: VImageListBinding? = null
    var dataList: ArrayList<CameraImage>? = null
    var columnCount: Int = 3

    /**
     * columnCount is read only here, so changing it later does not switch the layout; for example
     * 1 or less gives a vertical list and 3 gives a three-column grid.
     */
    fun onViewCreated(view: View) {
        val binding = VImageListBinding.bind(view)
        _binding = binding
        _binding!!.recyclerView.layoutManager = if (columnCount <= 1)
            LinearLayoutManager(context)
        else
            GridLayoutManager(context, columnCount)
        _binding!!.recyclerView.adapter = adapter
    }

    inner class MediaListObserver: LiveListObserver<Media>(MediaList) {
        /**
         * Changed media whose filename matches no row are skipped; a match rebinds that row, which
         * may now find its media and become visible.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {
            Log.d(TAG, "applyListChanges " + items.size)
            for (item in items) {
                Log.d(TAG, "MediaListObserver - " + item!!.filename)
                val index = indexByFilename(item.filename) ?: continue
                Log.d(TAG, "notifyItemChanged " + index)
                adapter.notifyItemChanged(index)
            }
        }
    }

    private val mediaListObserver = MediaListObserver()

    /**
     * Linear scan that returns the first row whose file equals the name, so with duplicate files
     * only the first row is found; returns null when no data is set or nothing matches.
     */
    fun indexByFilename(filename: String) : Int? {
        var index = 0
        dataList?.forEach() {
            if (it.file == filename) return index
            ++index
        }
        return null
    }

    /**
     * Sorts the given list in place, descending by time, and keeps that same list object as the
     * data; for times 5, 9, 7 the rows become 9, 7, 5, and then every row is rebound.
     */
    fun setData(data: ArrayList<CameraImage>) {
        // newest first
        data.sortWith { image, image1 -> image1.time.compareTo(image.time) }
        dataList = data
        adapter.notifyDataSetChanged()
    }

    fun onStart() {
        Log.d(TAG, "onStart")
        mediaListObserver.subscribe()
    }

    fun onStop() {
        Log.d(TAG, "onStop")
        mediaListObserver.unsubscribe()
    }

    fun onPhotoItemClick(photo: String) {
        Log.d(TAG, "onPhotoItemClick " + photo)
        val urls: ArrayList<String> = ArrayList()
        dataList?.forEach {
            urls.add(it.file)
        }
        FImageViewer.show(urls, photo)
    }


    inner class MyViewHolder(view: View): RecyclerView.ViewHolder(view) {
        fun bind(position: Int) {
            Log.d(TAG, "View Holder BIND " + position)
            // The item_photo layout must inflate to a VPhotoItem, otherwise this cast throws.
            val photoItem = itemView as VPhotoItem
            photoItem.onViewCreated(photoItem)
            val cameraImage = dataList?.get(position)
            if (cameraImage == null) return
            // If the file is not in MediaList yet, the row is hidden and ignores taps. The observer
            // rebinds it once the media arrives.
            val media = MediaList.getByFilename(cameraImage.file)?.item
            if (media == null) {
                photoItem.visibility = View.INVISIBLE
                photoItem.onClick = {}
                return
            }
            // A recycled holder may have been hidden by an earlier bind, so both visibility and
            // the click handler are reset on every bind.
            photoItem.visibility = View.VISIBLE
            photoItem.load(media)
            photoItem.onClick = { onPhotoItemClick(it) }
        }
    }

    inner class MyListAdapter: RecyclerView.Adapter<MyViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_photo, parent, false)
            return MyViewHolder(itemView)
        }

        override fun getItemCount(): Int {
            return dataList?.size ?: 0
        }

        override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
            holder.bind(position)
        }
    }

    val adapter = MyListAdapter()

    companion object {
        val TAG = "myapp.VImageList"
    }
}
