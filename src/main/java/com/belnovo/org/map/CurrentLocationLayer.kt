/*
 * Shows the device's current GPS position as a single marker on a Google map and can pan the
 * camera to keep it in view. The constructor subscribes to GpsSensor.liveLocation; each new fix is
 * stored in location and triggers updateMarker, as does a call to updateVisibility. updateMarker
 * keeps reusing one Marker: updateLocationMarker creates it on the first shown fix, then moves it
 * or unhides it, while updateMarker hides it when there is no fix or the layer is hidden.
 */
package com.belnovo.org.map

import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location

import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.VisibleRegion
import com.belnovo.org.App
import com.belnovo.org.Frontend
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.gps.GpsSensor

class CurrentLocationLayer(map: GoogleMap, owner: LifecycleOwner) : MapLayer(map) {
    private val TAG = "myapp.CurrentLocationLayer"
    val bitmap = Utils.bitmapFromVectorRsc(App.getContext(), R.drawable.ic_current_location)
    var isVisible = true
    var location: Location? = null
    var marker: Marker? = null
    var lineToLocation: Polyline? = null

    override fun onStart() {
    }

    override fun onStop() {
    }

    init {
        // LiveData delivers updates only while owner is at least started and drops the observer
        // when owner is destroyed.
        GpsSensor.liveLocation.observe(owner) { location ->
            this@CurrentLocationLayer.location = location
            updateMarker()
        }
    }

    fun updateVisibility(isVisible: Boolean) {
        this.isVisible = isVisible
        updateMarker()
    }

    fun updateMarker() {

        if (location != null && isVisible) {
            val pos = LatLng(location!!.latitude, location!!.longitude)
            marker = updateLocationMarker(pos, marker)

            // Frontend.settings must already hold a value, or the !! throws here.
            if (Frontend.settings.value!!.autoFollow) {

                //animate the map if out of current view bounds
                val visibleRegion: VisibleRegion? = map.projection.visibleRegion
                // The camera moves only when the fix falls outside the visible bounds, so a fix
                // inside the view leaves the user's pan and zoom alone.
                if (visibleRegion != null && !visibleRegion.latLngBounds.contains(pos)) {
                    map.animateCamera(CameraUpdateFactory.newLatLng(pos))
                }
            }

        } else if (marker != null) {
            // The marker is hidden rather than removed so the next fix can reuse it.
            marker!!.isVisible = false
        }
        updateLineToLocation()
    }

    fun updateLineToLocation() {
        map
    }


    fun updateLocationMarker(pos: LatLng, existingMarker: Marker?): Marker? {

        // The icon is a plain 32×32 px square of one colour; it is used only when a new marker is
        // created.
        val circle = Color.parseColor("#95dce4")
        val size = 32
        val smallMarker = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        smallMarker.eraseColor(circle)

        var marker = existingMarker
        if (marker == null) {
            // Anchor 0.5,0.5 centres the icon on the position, and zIndex 100 draws it above
            // markers with a lower zIndex.
            val options = MarkerOptions()
                .position(pos)
                .icon(BitmapDescriptorFactory.fromBitmap(smallMarker))
                .anchor(0.5f, 0.5f)
                .zIndex(100f)
            marker = map.addMarker(options)

        } else {
            marker.position = pos
            marker.isVisible = true
        }

        return marker
    }

}
