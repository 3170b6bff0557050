/*
 * Owns two server-backed prop lists, cameras (which has a save path) and camera images (none), and
 * merges them into cameraObjects. One observer adds each changed Camera, and another adds changed
 * CameraImage items whose rm is 0. Each batch runs between lockObservers and unlockObservers. The
 * module also opens the list and viewer subpages, and sets a camera's location from the current
 * GPS fix.
 */
package com.belnovo.org.modules.cameras

import android.app.AlertDialog
import android.util.Log
import com.belnovo.org.AMain
import com.belnovo.org.PageWork
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.Loc
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.modules.Module
import com.belnovo.org.props.LoadTypeChanges
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType

class MCameras : Module(
    "cameras"
) {
    // List of cameras
    val camera = PropList(
        PropType.camera,
        LoadTypeChanges("/cameras/load_cameras"),
        SaveType("/cameras/save_cameras"),
        null
    )

    // List of camera images
    val cameraImage = PropList(
        PropType.camera_image,
        LoadTypeChanges("/cameras/load_camera_images"),
        null,
        null
    )

    // List of cameras with images, filled by the observers below
    val cameraObjects : CameraList

    /**
     * cameraObjects is assigned before the observers are subscribed, because both observers write
     * into it.
     */
    init {
        props.add(camera)
        props.add(cameraImage)
        cameraObjects = CameraList()
        camera.subscribe(DeviceObserver())
        cameraImage.subscribe(LocationObserver())
    }

    // Show subpage with cameras list
    fun showList(animation: SubpageAnimations) {
        PageWork.instance?.subpages?.openSubpageKeepFragment(FCameraList::class.java, animation)
    }

    // Show subpage with particular camera
    fun openCameraViewer(id: Long) {
        Log.d(TAG, "openCameraViewer #$id")
        // The selected entry is passed through a static field and set before the subpage opens;
        // getById may give null for an unknown id.
        FCamera.objLive = cameraObjects.getById(id)
        PageWork.instance?.subpages?.openSubpageRemovable(FCamera::class.java, SubpageAnimations.FORWARD)
    }

    fun openAllCamerasViewer(cameraImages: ArrayList<CameraImage>) {
        // The caller's list object itself is handed over, not a filtered copy.
        FAllCamerasList.objLive = cameraImages
        PageWork.instance?.subpages?.openSubpageRemovable(FAllCamerasList::class.java, SubpageAnimations.FORWARD)
    }

    /**
     * Returns silently if there is no main activity, or if the id is unknown or not a Camera. It
     * shows a dialog only when there is no GPS fix yet.
     */
    fun relocateToCurrent(id: Long) {
        Log.d(TAG, "relocateToCurrent")

        // Get current location
        val mainActivity = AMain.instance ?: return
        val loc = GpsSensor.liveLocation.value
        if (loc == null) {
            AlertDialog.Builder(mainActivity)
                .setTitle("The current location is undefined")
                .setIcon(R.drawable.ic_dev)
                .setPositiveButton("OK", null)
                .show()
            return
        }

        // Set new location to the camera
        val item = camera.getById(id)?.item as? Camera
        if (item != null) {
            item.location = Loc(loc.latitude, loc.longitude)
            item.setDirty()
            camera.update(item)
        }
    }

    inner class DeviceObserver: LiveListObserver<Prop>(camera) {

        /**
         * A clear on the camera list empties cameraObjects before the batch is added back. Items
         * in the batch that are not Camera are ignored.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            // Locking around the batch groups all additions into one change for cameraObjects'
            // observers.
            cameraObjects.lockObservers()
            if (wasCleared) {
                Log.d(TAG, "CLEAR BY CAMERA OBSERVER")
                cameraObjects.clear()
            }
            for (prop in items) {
                if (prop is Camera) cameraObjects.addCamera(prop)
            }
            cameraObjects.unlockObservers()
        }
    }

    inner class LocationObserver: LiveListObserver<Prop>(cameraImage) {

        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            cameraObjects.lockObservers()
            if (wasCleared) {
                Log.d(TAG, "CLEAR BY IMAGE OBSERVER")
                // Only images are cleared here, so cameras already added by the other observer
                // stay.
                cameraObjects.clearImages()
            }
            for (prop in items) {
                if (prop is CameraImage && prop.rm == 0) cameraObjects.addImage(prop)
            }
            cameraObjects.unlockObservers()
        }
    }
}
