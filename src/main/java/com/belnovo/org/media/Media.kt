/*
 * Media describes one media file: it can be rebuilt from and saved to JSON, decoded into bitmaps
 * on demand, and copied to or from the server on a background thread. The secondary constructor
 * and the `data` getter are inverses of each other, but the filename is kept outside the JSON and
 * supplied by the caller. `loadIfNeed` and `saveIfNeed` choose a transfer direction from `state`
 * and start a `SyncThread`. That thread calls `Backend.api`, updates `state` and `size`, posts
 * `MediaList.update` to the main looper and then clears `syncThread`. The full bitmap is cached
 * only when `keepBitmap` is set, while icons are always cached by pixel size.
 */
package com.belnovo.org.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.caverock.androidsvg.SVG
import com.belnovo.org.UtilsJSON
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.modules.cameras.ClassificationMetadata
import com.belnovo.org.storage.Backend
import java.io.File
import java.io.FileInputStream
import org.json.JSONObject

class Media(
  val filename: String,
  var path: String?,
  var id: Long?,
  val keepBitmap: Boolean,
  val classificationMetadata: ClassificationMetadata?
) {
  var size: Long = 0 // file size in bytes
  var state: MediaState = MediaState.ABSENT
  var error: String? = null
  private var syncThread: SyncThread? = null

  var imageType: String? = null

  var width: Int? = null
  var height: Int? = null

  /**
   * A missing or JSON-null "path" gives null, and "keep" defaults to false. Later fields are
   * overwritten only when their key is present, so JSON without "state" leaves the item ABSENT. An
   * unknown state code makes `MediaState.fromInt` throw.
   */
  constructor(filename: String, data: JSONObject) : this(filename,
    if (data.isNull("path")) null else data.getString("path"), UtilsJSON.getLongOrNull(data, "id"), data.optBoolean("keep", false),
    data.optJSONObject("classificationMetadata")?.let { ClassificationMetadata.fromJson(it) }) {
    if (data.has("state")) state = MediaState.fromInt(data.getInt("state"))
    if (data.has("size")) size = data.getLong("size")
    if (data.has("height")) height = data.getInt("height")
    if (data.has("width")) width = data.getInt("width")
    if (data.has("imageType")) imageType = data.getString("imageType")
  }

  /**
   * Builds a new object on every read. org.json removes a key when it is put with a null value, so
   * a null width or height is simply omitted, and the constructor's has() checks then leave that
   * field null.
   */
  val data: JSONObject get() {
    val data = JSONObject()
    UtilsJSON.putStringOrNull(data, "path", path)
    UtilsJSON.putLongOrNull(data, "id", id)
    data.put("keep", keepBitmap)
    data.put("state", state.code)
    data.put("size", size)
    data.put("height", height)
    data.put("width", width)
    data.put("imageType", imageType)
    data.put("classificationMetadata", classificationMetadata?.toJson())
    return data
  }

  var bitmap: Bitmap? = null    // Cached only when keepBitmap is set

  fun loadBitmap(): Bitmap? {
    if (bitmap != null) {
      Log.d(TAG, "loadBitmap $filename - from cache")
      return bitmap
    }
    try {
      Log.d(TAG, "loadBitmap $filename")
      val options = BitmapFactory.Options()
      // Decodes at half width and height: a 4000x3000 file gives a 2000x1500 bitmap, a quarter of
      // the memory.
      options.inSampleSize = 2
      val bitmap = BitmapFactory.decodeFile(MediaList.loadMediaFile(this).path, options)
      // Without keepBitmap every call decodes the file again. A failed decode returns null and
      // caches nothing.
      if (keepBitmap) this.bitmap = bitmap
      return bitmap
    } catch (e: java.lang.Exception) {
      Log.e(TAG, "loadBitmap: ${e.message}")
      return null
    }
  }

  val icons = HashMap<Int, Bitmap>()

  // Size is in pixels
  fun loadIcon(size: Int): Bitmap? {
    // Each requested size is a separate entry, so 48 and 96 produce two rendered bitmaps.
    val cachedIcon = icons[size]
    if (cachedIcon != null) {
      Log.d(TAG, "loadIcon $filename ${size}x${size} - from cache")
      return cachedIcon
    }
    Log.d(TAG, "loadIcon $filename ${size}x${size} - creating new")
    try {
      val file = MediaList.loadFile(filename)
      // Non-SVG files throw, so the result is null and nothing is cached; the next call tries
      // again.
      val icon = if (file.extension == "svg") loadSvgIcon(file, size)
      else throw Exception("loadIcon: unsupported file extension: ${file.extension}")
      icons[size] = icon
      return icon
    } catch (e: Exception) {
      Log.e(TAG, "loadIcon: ${e.message}")
    }
    return null
  }

  fun isSyncing(): Boolean = syncThread != null


  fun loadIfNeed(): Boolean {
    if (state == MediaState.ABSENT) {
      // The guard prevents a second thread, but true is still returned while a transfer runs, so
      // `MediaSyncEngine` keeps counting the item as pending.
      if (!isSyncing()) SyncThread(true).also { syncThread = it }.start()
      return true
    }
    return false
  }

  fun saveIfNeed(): Boolean {
    if (state == MediaState.CREATED) {
      if (!isSyncing()) SyncThread(false).also { syncThread = it }.start()
      return true
    }
    return false
  }

  // Transfer file from or to the server
  inner class SyncThread(val isLoad: Boolean) : Thread() {
    override fun run() {
      Log.d(TAG, " sync(${if (isLoad) "load" else "save"}) $filename")
      try {
        val file = File(MediaList.getMediaFilePath(this@Media))
        val workspace = AuthSystem.workspace
        val auth = AuthSystem.auth
        if (workspace == null) throw Exception("Internal error: workspace is undefined")
        if (auth == null) throw Exception("Internal error: auth is undefined")
        // A null path throws here and ends up in the catch like any transfer error.
        if (isLoad) Backend.api.receiveFile(workspace.id, auth.token, path!!, file)
        else Backend.api.sendFile(workspace.id, auth.token, path!!, file)
        // Both download and upload end in LOADED.
        this@Media.state = MediaState.LOADED
        size = file.length()
      } catch (e: java.lang.Exception) {
        Log.e(TAG, "receiving file error: ${e.message}")
        // On failure the state stays as it was, so an ABSENT item is picked up again by the next
        // loadIfNeed.
        error = e.message
      }
      // Runs after both success and failure, so observers refresh either way.
      val item = MediaList.getByFilename(filename)
      if (item != null) Handler(Looper.getMainLooper()).post { MediaList.update(item) }
      // Cleared last, so isSyncing stays true until the update has been posted.
      syncThread = null
    }
  }

  /**
   * Setting the document size to `size` scales the drawing into a square size-by-size ARGB bitmap.
   */
  private fun loadSvgIcon(file: File, size: Int): Bitmap {
    val inputStream = FileInputStream(file)
    val str = inputStream.bufferedReader().use { it.readText() }
    val svg = SVG.getFromString(str)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    svg.documentWidth = size.toFloat()
    svg.documentHeight = size.toFloat()
    svg.renderToCanvas(canvas)
    return bitmap
  }


  companion object {
    const val TAG = "myapp.Media"
  }

}
