/*
 * Caches one Entry per icon path, created on the first request, and asks it for a bitmap at the
 * given size.
 */
package com.belnovo.org.media

import android.graphics.Bitmap

import com.belnovo.org.App
import com.belnovo.org.R

private const val TAG = "myapp.IconLoader"

object IconLoader {
    val iconSize = App.context.resources.getDimension(R.dimen.marker_size).toInt()
    val iconSizeSelected = App.context.resources.getDimension(R.dimen.marker_selected_size).toInt()

    private val vectors = HashMap<String, Entry>()

    /**
     * The storage value counts only on the first call for a path; later calls reuse that entry.
     */
    fun getIcon(size: Int, path: String, storage: StorageType): Bitmap? {
        var e: Entry?
        e = vectors[path]
        if (e == null) {
            e = Entry(path, storage)
            vectors[path] = e
        }
        return e.getBitmap(size)
    }

    fun clear() {
        vectors.clear()
    }
}
