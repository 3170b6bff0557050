/*
 * Keeps Google Map markers in step with a list of point objects and with a separate point being
 * edited. A PointListObserver, subscribed in onStart and unsubscribed in onStop, receives list
 * changes. For each object it either updates the marker stored under that object's id in markers
 * or creates a new one, and a cleared list removes every stored marker first. The editing point is
 * observed through LiveData from construction onward. It drives one extra marker, markerEditing,
 * which is moved, shown or hidden rather than recreated. Each marker's look comes from its point's
 * category icon, or from a default marker when the icon or the point is missing.
 */
package com.belnovo.org.modules.points

import android.util.Log

import androidx.lifecycle.LifecycleOwner

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.map.MapLayer
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType

class PointsLayer(map: GoogleMap, val mPoints: MPoints, lifecycleOwner : LifecycleOwner) : MapLayer(map)
{
    companion object
    {
        private const val TAG = "myapp.PointsLayer"
        // Loads the category icon from assets at the selected size when the point's state is
        // selected, and at the normal size otherwise. It returns null when no bitmap loads, and
        // setMarkerAppearance passes that null straight to setIcon.
        fun getIcon(point: Point): BitmapDescriptor?
        {
            val bitmap = IconLoader.getIcon(
                if (point.state.isSelected()) IconLoader.iconSizeSelected else IconLoader.iconSize,
                "points/markers/${point.categoryIconFilename}",
                StorageType.ASSET
            )
            return if (bitmap != null) BitmapDescriptorFactory.fromBitmap(bitmap) else null
        }

        // Default pin with hue 60, used for the editing marker and for objects that have no point.
        val iconUnknown: BitmapDescriptor = BitmapDescriptorFactory.defaultMarker(60f)
    }

    val pointListObserver = PointListObserver()
    /**
     * Created on the first non-null editing point and kept afterwards, so later changes only move
     * it or hide it.
     */
    var markerEditing: Marker? = null

    init {
        mPoints.editingPoint.livePoint.observe(lifecycleOwner, {point -> onEditingPointChanged(point)})
    }

    override fun onStart() { pointListObserver.subscribe() }
    override fun onStop() { pointListObserver.unsubscribe() }

    /**
     * One marker per object id, which lets applyListChanges tell an update from a new object.
     */
    val markers = HashMap<Long, Marker>()

    fun onEditingPointChanged(point: Point?)
    {
        Log.d(TAG, "onEditingPointChanged $point")
        if(point != null){
            if(markerEditing == null){
                val marker_options = MarkerOptions()
                marker_options.position(LatLng(point.lat, point.lng))
                // addMarker may return null, leaving markerEditing null, so the next non-null
                // point tries again.
                markerEditing = map.addMarker(marker_options)
                markerEditing?.setIcon(iconUnknown)
            }
            else{
                markerEditing?.position = LatLng(point.lat, point.lng)
            }
            markerEditing?.isVisible = true
        }
        else{
            markerEditing?.isVisible = false
        }
    }

    inner class PointListObserver : LiveListObserver<PointObject>(mPoints.pointObjects)
    {
        override fun applyListChanges(wasCleared: Boolean, items: List<PointObject>)
        {
            // Removing everything before re-adding keeps markers of objects no longer in items
            // from lingering.
            if(wasCleared){
                for(marker in markers.values) marker.remove()
                markers.clear()
            }

            for (point in items){
                val marker = markers[point.id]
                if(marker != null){
                    updateMarker(marker, point)
                }
                else{
                    createMarker(point)
                }
            }
        }
    }

    fun createMarker(obj: PointObject)
    {
        val point = obj.point
        // An object without a point gets no marker here, while an existing marker whose point goes
        // null shows the "#id" placeholder instead.
        if(point != null){
            val marker_options = MarkerOptions()
            marker_options.position(LatLng(point.lat, point.lng))
            val marker = map.addMarker(marker_options)
            if(marker != null){
                setMarkerAppearance(marker, obj)
                // The tag carries the PointObject on the marker itself.
                marker.tag = obj
                markers[obj.id] = marker
            }
        }
    }

    fun updateMarker(marker: Marker, obj: PointObject)
    {
        val point = obj.point
        if(point != null){
            marker.position = LatLng(point.lat, point.lng)
        }

        setMarkerAppearance(marker, obj)
    }

    fun setMarkerAppearance(marker: Marker, obj: PointObject)
    {
        val point = obj.point

        if(point != null){
            marker.title = if (point.name.isNullOrEmpty()) point.category else point.name
            marker.snippet = point.descr
            marker.setIcon(getIcon(point))
        }
        else{
            marker.title = "#" + obj.id
            marker.snippet = "the point is not completed"
            marker.setIcon(iconUnknown)
        }
    }
}
