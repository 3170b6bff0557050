/*
 * Keeps one app-wide list of Media items, each also indexed by filename in an in-memory map and
 * mirrored row by row into a local database table through the list's insert, update and delete
 * callbacks. Camera shots and picked images are copied into the app's external files directory,
 * rotated by their EXIF orientation, scaled down to the configured maximum size and saved as JPEG.
 * An item starts as WORKING, becomes CREATED once an owner is attached, and is later sent or
 * received by sync code that moves it to LOADED. Load settings are persisted with Hawk under
 * "media_set", and restore() rebuilds the list from the database.
 */
package com.belnovo.org.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk
import com.belnovo.org.AMain
import com.belnovo.org.App
import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveList
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import com.belnovo.org.modules.cameras.ClassificationMetadata
import com.belnovo.org.props.Prop
import com.belnovo.org.storage.Backend
import com.belnovo.org.storage.LocalDatabase

import java.io.File
import java.io.FileOutputStream
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MediaList : LiveList<Media>("myapp.MediaList") {

    /**
     * Caps how many items one sync() call may start saving or loading; both passes share one
     * counter, so if 3 saves start, only 2 loads can follow.
     */
    const val nThreadsMAX = 5

    /**
     * Created on first access, which is the init block below; each change replaces the whole
     * Settings object, so observers see every change.
     */
    val settings: MutableLiveData<Settings>  by lazy {
        MutableLiveData<Settings>()
    }

    init {
        // setValue must run on the main thread, so the first touch of this object has to happen
        // there; with nothing saved the default is LOAD with a 1000 px limit.
        settings.setValue(Hawk.get("media_set", Settings(ImageLoadType.LOAD, 1000)))
    }

    /**
     * toString gives the label text shown for each option.
     */
    enum class ImageLoadType {
        LAZY, PREVIEW, LOAD;
        override fun toString(): String {
            return when(this) {
                LAZY -> "Don't load"
                PREVIEW -> "Load thumbs"
                LOAD -> "Load all"
            }
        }
    }

    /**
     * Immutable: the imageLoadType setter and setImageSize each build a new instance and write it
     * back to Hawk under the same key.
     */
    class Settings(val loadType: ImageLoadType, val maxImageSize: Int) {
    }

    /**
     * Filled only by onInsert and emptied by onDelete and clear(); every filename lookup and state
     * scan in this object reads it.
     */
    private val hashmap: MutableMap<String,Live<Media>> = HashMap()
    /**
     * All local media files live directly in this directory; the !! throws when the object is
     * first used if external storage is unavailable.
     */
    private var fileDir: File = App.context.getExternalFilesDir(null)!!
    private val database = LocalDatabase.MediaTable()
    var isRestoring = false
    /**
     * Set true and false by onSyncStarted and onSyncFinished, which sync_OLD posts to the main
     * looper.
     */
    val isLoading = MutableLiveData<Boolean>()


    override fun onInsert(live:Live<Media>) {
        live.item.let {
            // The map entry is added even while restoring, so restored items can still be found by
            // filename.
            hashmap.set(it.filename, live)
            if (!isRestoring) {
                database.insert(it)
            }
        }
    }

    override fun onUpdate(live:Live<Media>) {
        live.item.let {
            database.update(it)
        }
    }

    override fun onDelete(item: Media) {
        hashmap.remove(item.filename)
        // restore() empties the list before reading the rows back, so those rows stay.
        if (!isRestoring) database.delete(item)
    }

    /////////////////////////////////////////////////////////////
    //////////////////// load/sync /////////////////////////////

    var imageLoadType: ImageLoadType
        get() = settings.value!!.loadType
        set(value) {
        // Returning early avoids a new Settings object and a Hawk write when nothing changes.
        if (settings.value?.loadType == value)
            return
        settings.value = settings.value?.let { s ->
            Settings(value, s.maxImageSize)
        } ?: throw Exception("Internal error: settings==null")
        Hawk.put("media_set", settings.value)
    }

    /**
     * toInt throws NumberFormatException on non-numeric text; the accepted range is 100 to 10000
     * inclusive, so "50" throws and "2000" is stored.
     */
    fun setImageSize(txt: String) {
        val size = txt.toInt()
        if (size < 100) throw Exception("can't be less than 100")
        if (size > 10000) throw Exception("can't be more than 10000")
        settings.value = settings.value?.let { s ->
            Settings(s.loadType, size)
        } ?: throw Exception("Internal error: settings==null")
        Hawk.put("media_set", settings.value)
    }

    fun restore() {
        // While this flag is set, onInsert skips database.insert and onDelete skips
        // database.delete. Rows read back by loadAll are not written a second time.
        isRestoring = true
        if (this.size != 0)
            // super.clear is used because the override below would also delete every database row
            // and media file.
            super.clear()
        // A null result from loadAll leaves the list empty.
        val list = database.loadAll()
        list?.let { insertMany(it) }
        isRestoring = false
    }

    /**
     * Returns at once: rows are deleted on the Default dispatcher first, then on the main thread
     * each mapped item's file is deleted and both the map and the list are emptied. Failures are
     * only printed.
     */
    override fun clear() {
        GlobalScope.launch {
            try {
                withContext(Dispatchers.Default) {
                    database.deleteAll()
                }
                withContext(Dispatchers.Main) {
                    hashmap.values.forEach{ m ->
                        deleteMediaFile(m.item)
                    }
                    hashmap.clear()
                    super.clear()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun getByFilename(filename: String?): Live<Media>? {
        if (filename==null)
            return null
        return hashmap.get(filename)
    }

    /**
     * Throws when the filename is unknown or the item is in ERROR or REMOVED state; otherwise
     * loadMediaFile decides whether the file is ready.
     */
    fun loadFile(filename: String): File {
        getByFilename(filename)?.item?.let { media ->
            if (media.state == MediaState.ERROR ||
                media.state == MediaState.REMOVED
            ) throw Exception("media.state is ${media.state}")
            return loadMediaFile(media)
        }
        throw Exception("media ${filename} not found")
    }

    fun loadMediaFile(media: Media): File {
        // A true result means loading had to start, so the file is not usable yet and the caller
        // gets an exception instead of a path.
        if (media.loadIfNeed())
            throw Exception("media ${media.filename} is not loaded => start loading...")
        val name =
            if (media.imageType == "CameraImage")
                media.id
            else
                media.filename;
        return File(fileDir.path + File.separator + name)
    }

    /**
     * Uses the same naming rule as loadMediaFile but never starts loading, so deleteMediaFile can
     * use it on any item.
     */
    fun getMediaFilePath(media: Media):String {
        val name =
            if (media.imageType == "CameraImage")
                media.id
            else
                media.filename;
        return fileDir.path + File.separator + name
    }

    /**
     * CREATED items are the ones doSync hands to sendMediaFile.
     */
    fun selectCreated():ArrayList<Media> {
        val list = ArrayList<Media>()
        hashmap.values.forEach { item ->
            item.item.let { m ->
                if (m.state == MediaState.CREATED)
                    list.add(m)
            }
        }
        return list
    }

    fun isDirty(): Boolean {
        hashmap.values.forEach { item ->
            item.item.let { m ->
                if (m.state == MediaState.CREATED)
                    return true
            }
        }
        return false
    }

    fun isLoaded(): Boolean {
        // In LAZY mode no downloads are expected, so the list counts as loaded even with ABSENT
        // items.
        if (settings.value?.loadType==ImageLoadType.LAZY)
            return true
        hashmap.values.forEach { item ->
            item.item.let { m ->
                if (m.state == MediaState.ABSENT)
                    return false
            }
        }
        return true
    }

    /////////////////////////////////////////////////////////////////////
    ////////////////// CRUD ///////////////////////////////////////////

    fun addImageMedia(result: PhotoMaker.Result): Media {
        // The generated id is formatted as uppercase hex, so an id of 255 gives "FF.jpg".
        val fileName = String.format("%X.jpg", AuthSystem.generateId())
        val file = File(fileDir, fileName)
        // If neither source is set, no file is written and the exists check below throws.
        result.captured?.let { captured2nternalFile(it, file) }
        result.picked?.let { picked2internalFile(it, file) }
        if (!file.exists())
            throw Exception("Can't copy the media to internal file")
        // No path or owner id yet; stopWorkingWithMedia supplies them later and moves the item
        // from WORKING to CREATED.
        val media = Media(fileName, null, null, false,null)
        media.state = MediaState.WORKING
        media.size = file.length()
        insert(media)
        return media
    }

    private fun captured2nternalFile(file: File, fileInternal: File) {
        val options = BitmapFactory.Options()
        // Bounds-only decoding reads the size and MIME type without allocating the pixels.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        val w = options.outWidth
        val h = options.outHeight
        val mime = options.outMimeType
        Log.d(TAG, "captured2internalFile ${w}x${h} ${mime} length:${file.length()}")
        val degreesToRotate = getDegreesToRotate(ExifInterface(file.path))
        val scateToResize = getScateToResize(w, h, settings.value!!.maxImageSize)
        // When no rotation or scaling is needed, the file is moved without re-encoding; renameTo
        // can fail, for example across file systems, and that throws.
        if (scateToResize==null && degreesToRotate==null) {
            if (!file.renameTo(fileInternal)) {
                throw Exception("Move file failed.")
            }
        } else {
            val bitmap = BitmapFactory.decodeFile(file.path)
            if (bitmap == null)
                throw Exception("Can't read the image file.")
            var matrix = Matrix()
            if (degreesToRotate!=null)
                matrix.preRotate(degreesToRotate)
            if (scateToResize!=null)
                // The scale is uniform, so the output size doesn't depend on the order of the two
                // steps: 4000x3000 with a 1000 limit gives 0.25, then 1000x750, which the
                // 90-degree rotation turns into 750x1000.
                matrix.preScale(scateToResize, scateToResize)
            val bitmapModified = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false)
            saveBitmap(bitmapModified, fileInternal)
            Log.d(TAG, "modified file length:${fileInternal.length()}")
            file.delete()
        }
    }

    private fun picked2internalFile(uri: Uri, fileInternal: File) {
        val contentResolver = AMain.instance!!.getContentResolver()
        val pfd = contentResolver.openFileDescriptor(uri, "r")
            ?: throw Exception("contentResolver.openFileDescriptor returns null")
        try {
            val fileDescriptor = pfd.getFileDescriptor()
            val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
            Log.d(TAG, "picked2internalFile ${bitmap.width}x${bitmap.height}")
            // ExifInterface can only read a FileDescriptor from Android N on; older versions get
            // no rotation.
            val degreesToRotate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    getDegreesToRotate(ExifInterface(fileDescriptor))
                } else
                    null
            val width = bitmap.width
            val height = bitmap.height
            val scateToResize = getScateToResize(width, height, settings.value!!.maxImageSize)
            // The descriptor is no longer needed once the bitmap and EXIF data are read; the
            // finally block also closes it when an earlier step throws.
            pfd.close()
            val matrix = Matrix()
            degreesToRotate?.let { matrix.preRotate(it) }
            scateToResize?.let { matrix.preScale(it, it) }
            // Unlike the camera path, a picked image is always decoded and re-encoded, even when
            // the matrix is identity.
            val bitmapModified = Bitmap.createBitmap(
                bitmap,
                0,
                0,
                bitmap.width,
                bitmap.height,
                matrix,
                false
            )
            saveBitmap(bitmapModified, fileInternal)
            Log.d(TAG, "modified file length:${fileInternal.length()}")
        } finally {
            pfd.close()
        }
    }

    fun registerMedia(filename: String, owner: Prop, keepBitmap: Boolean, classificationMetadata: ClassificationMetadata?, height: Int? = null, width: Int? = null, type: String? = null) {
        // Registering a filename that is already present does nothing, so the existing item keeps
        // its state and owner.
        var m = hashmap.get(filename)
        if (m==null) {
            val media = Media(filename, owner.getMediaPath(), owner.id, keepBitmap, classificationMetadata)
            media.height =height
            media.width = width
            media.imageType= type
            insert(media)
        }
    }

    fun removeMedia(filename: String, allovedStates: Set<MediaState>?) {
        Log.d(TAG, "removeMedia ${filename}")
        getByFilename(filename)?.let {
            it.item.let { m ->
                if (m.state == MediaState.REMOVED)
                    return
                if (allovedStates==null || allovedStates.contains(m.state)) {
                    try {
                        // loadMediaFile throws when the file isn't ready, and that failure is
                        // ignored too; either way the item is marked REMOVED and stays in the
                        // list.
                        loadMediaFile(m).delete()
                    } catch (e: Exception) {
                        // не могли удалить файл
                    }
                    Log.d(TAG, "Media ${filename} removed")
                    m.state = MediaState.REMOVED
                    update(it)
                }
            }
        }
    }

    fun stopWorkingWithMedia(filename: String, owner: Prop) {
        Log.d(TAG, "stopWorkingWithMedia ${filename}")
        getByFilename(filename)?.let {
            it.item.let { m ->
                if (m.state == MediaState.WORKING) {
                    m.path = owner.getMediaPath()
                    m.id = owner.id
                    m.state = MediaState.CREATED
                    update(it)
                }
            }
        }
    }

    internal fun deleteMediaFile(media: Media) {
        // Errors are logged and not rethrown, so clear() can go on through the other files.
        try {
            var f = File(getMediaFilePath(media))
            f.delete()
        } catch (e: Exception) {
            Log.e(TAG, "deleteMediaFile error: " + e)
        }
    }

    fun deleteMedia(filename: String) {
        // Goes through LiveList.delete, so onDelete removes the map entry and, unless restoring,
        // the database row.
        getByFilename(filename)?.also { delete(it) }
    }

    /////////////////////////////////////////////////////
    //////////////// Sync ///////////////////////////////

    fun sync() {
        Log.d(TAG, "sync size=${this.size}")
        // Saves take priority: with 7 items to save, 5 start and the loop stops, so no loads begin
        // in this call.
        var counter = 0
        val it = getIterator()
        while (it.hasNext()) {
            val live = it.next()
            val m = live.item
            if (SyncEngine.isStopping || counter>=nThreadsMAX)
                break
            if (m.saveIfNeed()) counter++
        }
        // The load pass runs only in LOAD mode and keeps counting from where the save pass
        // stopped.
        if (settings.value?.loadType==ImageLoadType.LOAD) {
            val it2 = getIterator()
            while (it2.hasNext()) {
                val live = it2.next()
                val m = live.item
                if (SyncEngine.isStopping || counter>=nThreadsMAX)
                    break
                if (m.loadIfNeed()) counter++
            }
        }
    }

    fun sync_OLD() {
        if (isLoading.value == true) {
            // синхронизация уже идёт
        } else {
            // Start and finish are posted to the main looper, while doSync runs on the calling
            // thread between them.
            val handler = Handler(Looper.getMainLooper())
            handler.post { onSyncStarted() }
            val results = SyncResults()
            doSync(results, handler)
            handler.post { onSyncFinished(results) }
        }
    }

    private fun onSyncStarted() {
        Log.w(TAG, "SYNC started")
        isLoading.value = true
    }

    private fun onSyncFinished(results: SyncResults) {
        Log.w(TAG, "SYNC finished, error: ${results.error}")
        isLoading.value = false
    }

    class SyncResults {
        var error: String? = null
    }

    private fun doSync(results: SyncResults, handler: Handler) {
        try {
            // Missing workspace or auth aborts the whole pass, and the message is stored in
            // results.error.
            val workspace = AuthSystem.workspace
            val auth = AuthSystem.auth
            if (workspace==null) throw Exception("Internal error: workspace is undefined")
            if (auth==null) throw Exception("Internal error: auth is undefined")
            hashmap.values.forEach { live ->
                val m = live.item
                if (! SyncEngine.isStopping) {
                    // An item received here becomes LOADED, so the CREATED check below doesn't
                    // send it again.
                    if (m.state == MediaState.ABSENT && settings.value?.loadType == ImageLoadType.LOAD)
                        receiveMediaFile(live, workspace.id, auth.token, handler)
                    if (m.state == MediaState.CREATED)
                        sendMediaFile(live, workspace.id, auth.token, handler)
                }
            }
        } catch (e: java.lang.Exception) {
            results.error = e.message
            Log.e(TAG, "sync error: " + e.message)
        }
    }

    /**
     * Errors are caught per file and reported as a SyncLog with a null size, so one failing file
     * doesn't stop doSync; path must be non-null.
     */
    fun receiveMediaFile(live: Live<Media>, workspace: String, token: String, handler: Handler) {
        val m = live.item
        Log.d(TAG, "receiving file: " + m.filename);
        SyncEngine.progress.postValue("receiving ${m.filename}")
        val date1 = Date().time
        try {
            val file = loadMediaFile(m)
            Backend.api.receiveFile(workspace, token, m.path!!, file)
            m.state = MediaState.LOADED
            m.size = file.length()
            // SyncLog takes the start time, filename, direction, end time, then a size on success
            // or an error message on failure.
            handler.post { SyncEngine.onSyncProgress(SyncLog(date1, m.filename, "receive", Date().time, m.size, null)) }
            // The list update is posted to the handler's looper and not run on the calling thread.
            handler.post { update(live) }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "receiving file error: " + e.message)
            handler.post { SyncEngine.onSyncProgress(SyncLog(date1, m.filename, "receive", Date().time, null,e.message)) }
        }
    }

    /**
     * Same flow as receiveMediaFile, except the recorded size is the one already stored on the
     * item.
     */
    fun sendMediaFile(live: Live<Media>, workspace: String, token: String, handler: Handler) {
        val m = live.item
        Log.d(TAG, "sending file: " + m.filename);
        SyncEngine.progress.postValue("sending ${m.filename}")
        val date1 = Date().time
        try {
            val file = loadMediaFile(m)
            Backend.api.sendFile(workspace, token, m.path!!, file)
            m.state = MediaState.LOADED
            handler.post { SyncEngine.onSyncProgress(SyncLog(date1, m.filename, "send", Date().time, m.size, null)) }
            handler.post { update(live) }
        } catch (e: java.lang.Exception) {
            Log.e(TAG, "sending file error: " + e.message)
            handler.post { SyncEngine.onSyncProgress(SyncLog(date1, m.filename, "send", Date().time, null, e.message)) }
        }
    }

    ////////////////////
    //  utils
    ///////////////////

    private fun resizeBitmap(src: Bitmap, maxSize: Int): Bitmap {
        val srcWidth = src.width
        val srcHeight = src.height
        val ratio: Double
        val dstWidth:Int
        val dstHeight:Int
        // The longer side becomes maxSize and the shorter one is truncated: 3000x2000 with 1000
        // gives ratio 1/3 and 1000x666; a square image takes the else branch.
        if (srcWidth > srcHeight) {
            ratio = maxSize.toDouble() / srcWidth
            dstWidth = maxSize
            dstHeight =
                (srcHeight * ratio).toInt()
        } else {
            ratio = maxSize.toDouble() / srcHeight
            dstHeight = maxSize
            dstWidth =
                (srcWidth * ratio).toInt()
        }
        return Bitmap.createScaledBitmap(src, dstWidth, dstHeight, true)
    }

    /**
     * Returns null when both sides fit; otherwise the ratio of maxSize to the longer side, so
     * 800x1200 with 1000 gives about 0.833.
     */
    private fun getScateToResize(width: Int, height: Int, maxSize: Int): Float? {
        if (width>maxSize || height>maxSize) {
            return if (width > height) {
                (maxSize.toDouble() / width).toFloat()
            } else {
                (maxSize.toDouble() / height).toFloat()
            }
        } else return null
    }

    private fun getDegreesToRotate(exif: ExifInterface): Float? {
        return try {
            // A missing tag makes !! throw and non-numeric text makes toInt throw; both are logged
            // and give null, as does any orientation other than the three rotations.
            val orientation = exif.getAttribute(ExifInterface.TAG_ORIENTATION)!!.toInt()
            return when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> null
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            null
        }
    }

    private fun saveBitmap(bitmap: Bitmap, fileInternal: File) {
        // Overwrites any existing file, saving the image as JPEG at quality 90.
        val out = FileOutputStream(fileInternal)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)
        out.flush()
        out.close()
    }

}
