/*
 * Draws one Google Maps marker for each Camera in the live camera list and keeps the markers in
 * step with that list. The layer subscribes to the list in onStart and unsubscribes in onStop.
 * Each batch of changes reaches applyListChanges, which creates markers for unseen camera ids and
 * moves or restyles the markers it already has. Every marker is kept in the markers map under its
 * camera id.
 */
package com.belnovo.org.modules.cameras

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.map.MapLayer
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType
import com.belnovo.org.props.Prop

class CamerasLayer(map: GoogleMap, val mCameras: MCameras): MapLayer(map) {
    private val TAG = "myapp.CamerasLayer"

    /**
     * Maps a camera id to its marker. An id gets an entry only if the camera had a location when
     * it was first seen and addMarker returned a marker.
     */
    val markers = HashMap<Long, Marker>()

    private val dataListObserver = DataListObserver()

    override fun onStart() {
        dataListObserver.subscribe()
    }
    override fun onStop() {
        dataListObserver.unsubscribe()
    }

    inner class DataListObserver: LiveListObserver<Prop>(mCameras.camera) {

        /**
         * When wasCleared is set, every marker is taken off the map before the items are applied,
         * so the batch rebuilds the layer from scratch. Items that are not Camera are skipped.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            if (wasCleared) {
                for (marker in markers.values) marker.remove()
                markers.clear()
            }
            for (item in items) {
                if (item is Camera) {
                    val marker = markers[item.id]
                    if (marker != null) {
                        updateMarker(marker, item)
                    } else {
                        createMarker(item)
                    }
                }
            }
        }
    }

    fun createMarker(cam: Camera) {
        val locCoords = cam.location
        locCoords?.let {
            val markerOptions = MarkerOptions()
            markerOptions.position(locCoords.toLatLng())

            val marker = map.addMarker(markerOptions)
            marker?.let {
                setMarkerAppearance(marker, cam)
                // The tag holds the Camera itself, so code that holds only the marker can get back
                // to its camera.
                marker.tag = cam
                markers[cam.id] = marker
            }
        }
    }

    fun updateMarker(marker: Marker, cam: Camera) {
        val locCoords = cam.location
        locCoords?.let {
            marker.position = locCoords.toLatLng()
            setMarkerAppearance(marker, cam)
            marker.isVisible = true
        } ?: run {
            // A camera that loses its location keeps its marker in the map, only hidden. A later
            // update with coordinates moves it and shows it again.
            marker.isVisible = false
        }
    }

    private fun setMarkerAppearance(marker: Marker, cam: Camera) {
        marker.title = cam.name

        // Selected cameras get the larger icon size. Both states use the same SVG asset, so size
        // is the only visual difference.
        val size = if (cam.state.isSelected()) {
            IconLoader.iconSizeSelected
        } else {
            IconLoader.iconSize
        }

        val icon = IconLoader.getIcon(size, "cameras/marker.svg", StorageType.ASSET)
        icon?.let {
            marker.setIcon(BitmapDescriptorFactory.fromBitmap(icon))
        } ?: run {
            marker.setIcon(null)
        }
    }
}
