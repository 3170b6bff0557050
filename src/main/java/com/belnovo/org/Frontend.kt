/*
 * Keeps the app-wide map display settings in a LiveData that is loaded from Hawk storage on first
 * use and saved back after every change. Each setter checks its input, builds a new Settings from
 * the current one with one field changed, publishes it and stores it. The object also creates and
 * tracks the file for a pending photo, shows tinted error toasts, and formats elapsed milliseconds
 * as text.
 */
package com.belnovo.org

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.GoogleMap
import com.orhanobut.hawk.Hawk
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object Frontend {
    private const val TAG = "myapp.Frontend"

    val settings : MutableLiveData<Settings> by lazy {
        MutableLiveData<Settings>()
    }

    init {
        // Runs once, on first access to the object; if nothing is stored under "front_settings",
        // the defaults apply: normal map, width 10 and auto-follow off.
        settings.value = Hawk.get("front_settings", Settings())
    }

    class Settings(
        val mapType: Int = GoogleMap.MAP_TYPE_NORMAL,
        val lineWidth: Float = 10.0f,
        val autoFollow: Boolean = false
    )

    /**
     * Array positions 0 to 4 line up with the GoogleMap MAP_TYPE constants, which is the range
     * setMapType accepts.
     */
    val mapTypes = arrayOf("None", "Normal", "Satellite", "Terrain", "Hybrid")

    var photoDir: File? = App.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

    @Suppress("SameParameterValue")
    fun showErrorToast(context: Context, message: String?) {
        /**
         * A null or empty message falls back to the text "error".
         */
        val toast = Toast.makeText(context, if (message.isNullOrEmpty()) "error" else message, Toast.LENGTH_SHORT)
        /**
         * The pink tint is applied only when the toast exposes a view; otherwise the toast shows
         * with its default look.
         */
        toast.view?.setBackgroundColor(Color.rgb(255,180,180))
        toast.show()
    }

    @Throws(Exception::class)
    fun setMapType(value: Int) {
        if (value < 0) throw Exception("can't be less than 0")
        if (value > 4) throw Exception("can't be more than 4")
        // Settings is immutable, so the other two fields are copied from the current value into a
        // new instance; LiveData's value setter must be called on the main thread.
        settings.value = Settings(value, settings.value?.lineWidth?: throw Exception("Internal error: settings==null"), settings.value!!.autoFollow)
        Hawk.put("front_settings", settings.value)
    }

    fun setLineWidth(txt: String) {
        // Text that is not a number, such as "abc", makes toFloat throw before the range check;
        // "12.5" passes the 1 to 50 check.
        val value = txt.toFloat()
        if (value < 1.0) throw Exception("can't be less than 1")
        if (value > 50.0) throw Exception("can't be more than 50")
        settings.value = Settings(settings.value?.mapType?: throw Exception("Internal error: settings==null"), value, settings.value!!.autoFollow)
        Hawk.put("front_settings", settings.value)
    }

    fun setAutofollow(value: Boolean) {
        settings.value = Settings(settings.value?.mapType?: throw Exception("Internal error: settings==null"), settings.value!!.lineWidth, value)
        Hawk.put("front_settings", settings.value)
    }

    private var takingPhoto: File? = null

    @SuppressLint("SimpleDateFormat")
    fun startPhotoTaking(): File? {
        // On IOException the message is logged and null is both stored and returned, so callers
        // must handle a null file.
        takingPhoto = try {
            createImageFile()
        } catch (e: IOException) {
            e.message?.let { Log.e(TAG, it) }
            null
        }
        return  takingPhoto
    }

    @Throws(IOException::class)
    private fun createImageFile(): File {
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.UK).format(Date())
        // createTempFile puts a unique part between the prefix and ".jpg", so two calls in the
        // same second still get different files; a null photoDir means the system temp directory.
        return File.createTempFile(
            "JPEG_${timeStamp}_",
            ".jpg",
            photoDir
        )
    }

    fun onPhotoTaken() {
        // Clears the pending photo; with none pending, the call just returns.
        if (takingPhoto == null) return

        takingPhoto = null
    }

    fun formatTimeInterval(time: Long): String {
        // Input is milliseconds, and integer division drops the remainder: 45000 gives "45s",
        // 125000 gives " 2:05" (%2d pads with a space), and 3725000 gives " 1:02:05".
        val date = time / 1000
        if (date < 60) return String.format("%ds", date)
        val min = date / 60
        val sec = date - min * 60
        if (min < 60) return String.format("%2d:%02d", min, sec)
        val hour = min / 60
        return String.format("%2d:%02d:%02d", hour, min - hour * 60, sec)
    }
}
