/*
 * PhotoMaker launches either a camera capture or a gallery pick through
 * `AMain.instance.startActivityForResult`. The host activity must pass its results on to
 * `onActivityResult`. Outcomes are published on `photo` as a `Result` that holds either the
 * captured file or the picked Uri. A capture writes to a fixed photo.jpg in the app's pictures
 * directory and exposes it through FileProvider. `file` holds that target between the start and
 * the finish of a capture.
 */
package com.belnovo.org.media

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.MutableLiveData
import com.belnovo.org.AMain
import com.belnovo.org.App
import java.io.File

/** Static class to capture or to pick a photo from the device.
 Result must be picked up manually.
 */
object PhotoMaker {

  private const val TAG = "myapp.PhotoMaker"

  // Photo from camera
  private const val REQUEST_CAPTURE_PHOTO = 10000
  /**
   * Set when a capture starts and cleared on finish or cancel, so only one capture can be pending
   * at a time.
   */
  private var file: File? = null

  // Photo from gallery
  private const val REQUEST_PICK_PHOTO = 113
  /**
   * Can be null when external storage is unavailable; `dir!!` then throws inside startCapturing's
   * try.
   */
  private var dir = App.context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)

  // Observe this value outside.
  val photo = MutableLiveData<Result>()
  /**
   * Exactly one field is set: `captured` for the camera, `picked` for the gallery.
   */
  class Result(val captured: File?, val picked: Uri?)

  fun startCapturing() {
    Log.d(TAG, "startCapturing")
    // When the permission is missing, only a toast is shown and no request is made.
    if (ContextCompat.checkSelfPermission(App.context, Manifest.permission.CAMERA)
      == PackageManager.PERMISSION_GRANTED) {
      Log.d("myapp.VPhotos", "onStart: permission accepted")
      val activity = AMain.instance
      if (activity != null) {
        try {
          val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
          // Every capture reuses the same name, so a new photo overwrites the previous one.
          file = File(dir!!, "photo.jpg")
          // getUriForFile throws if this authority or path is not configured for FileProvider; the
          // catch below logs it.
          val photoURI: Uri = FileProvider.getUriForFile(activity, "com.belnovo.org.fileprovider", file!!)
          takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
          activity.startActivityForResult(takePictureIntent, REQUEST_CAPTURE_PHOTO)
        } catch (e: Exception) {
          Log.e(TAG, "startCapturing: Error opening camera ${e.message}")
        }
      }
    } else {
      Toast.makeText(App.context, "Camera permission required", Toast.LENGTH_LONG).show()
    }
  }

  fun startPicking() {
    Log.d(TAG, "startPicking")
    val activity = AMain.instance
    if (activity != null) {
      val intent = Intent();
      intent.type = "image/*"
      intent.action = Intent.ACTION_GET_CONTENT
      activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), REQUEST_PICK_PHOTO)
    }
  }

  private fun cancelCapturing() {
    Log.d(TAG, "cancelCapturing")
    file = null
    // Observers receive null here and must handle it.
    photo.value = null
  }

  private fun finishCapturing() {
    Log.d(TAG, "finishCapturing")
    // Ignores a result that arrives without a pending capture.
    if (file != null) {
      photo.value = Result(file, null)
      file = null
    }
  }

  private fun finishPicking(data: Intent?) {
    val uri = data?.data
    Log.d(TAG, "finishPicking $uri")
    if (uri != null) {
      photo.value = Result(null, uri)
    }
  }

  /**
   * A capture result of anything other than OK cancels the capture and notifies observers with
   * null, while a pick that is not OK is dropped silently.
   */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == REQUEST_CAPTURE_PHOTO) {
      if (resultCode == Activity.RESULT_OK) finishCapturing() else cancelCapturing()
    }
    if (requestCode == REQUEST_PICK_PHOTO && resultCode == Activity.RESULT_OK) {
      finishPicking(data)
    }
  }

}
