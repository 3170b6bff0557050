/*
 * Keeps a live map of CameraObject entries keyed by camera id, merging cameras and their images,
 * which may arrive in any order. An image whose camera is not known yet creates an entry with no
 * camera, and a later addCamera fills that same entry.
 */
package com.belnovo.org.modules.cameras

import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveListMap

class CameraList: LiveListMap<CameraObject>(TAG = "myapp.CameraList") {

    fun addCamera(camera: Camera) {
        // Cameras are keyed by their prop id.
        val live = hashmap[camera.id]

        if (live != null) {
            live.item.camera = camera
            update(live)
        } else {
            val obj = CameraObject(camera.id)
            obj.camera = camera
            insert(obj)
        }
    }

    fun addImage(image: CameraImage) {

        // Images are grouped by wsCameraId, not by the cameraId string, so that key must equal the
        // Camera's id.
        val live = hashmap[image.wsCameraId]

        if (live != null) {
            // An image id that is already present is neither added again nor reported as an
            // update.
            if (!live.item.images.any {it2 ->  it2.id ==  image.id}) { // if not already in list

                live.item.images.add(image)
                update(live)
            }

        } else {
            val obj = CameraObject(image.wsCameraId)
            obj.images.add(image)
            insert(obj)
        }

    }


    fun clearImages() {
        // Only entries that actually had images are collected, so updateMany reports just those.
        var liveCameraObjects = ArrayList<Live<CameraObject>>()

        getIterator()

                .forEach { live ->
                    val obj = live.item
                    if (obj.images.isNotEmpty()) {
                        obj.images.clear()
                        liveCameraObjects.add(live)
                    }
                }

        updateMany(liveCameraObjects)
    }
}
