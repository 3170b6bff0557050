/*
 * Mirrors the sensor objects of MSensors onto a Google map as markers. onStart subscribes
 * DataListObserver to the live list and onStop unsubscribes it. Each batch of changes either
 * updates the marker stored under an object's id or creates a new one. Markers carry the
 * SensorObject as their tag and take their title from its name and their icon from its category.
 */
package com.belnovo.org.modules.sensors

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.belnovo.org.R
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.map.MapLayer
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType

class SensorsLayer(map: GoogleMap, val mSensors: MSensors) : MapLayer(map)
{
    val dataListObserver = DataListObserver()
    val markers: HashMap<Long, Marker> = HashMap()
    val icon: BitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_sensor_s)

    override fun onStart()
    {
        dataListObserver.subscribe()
    }

    override fun onStop()
    {
        dataListObserver.unsubscribe()
    }

    fun createMarker(obj: SensorObject)
    {
        // Objects without a location get no marker and no map entry; a later change that brings a
        // location creates the marker then.
        val loc = obj.locTime?.loc ?: return
        val opts = MarkerOptions()
        opts.position(loc.toLatLng())
        map.addMarker(opts)?.let {
            setMarkerAppearance(it, obj)
            it.tag = obj
            markers[obj.id] = it
        }
    }

    fun updateMarker(marker: Marker, obj: SensorObject)
    {
        val loc = obj.locTime?.loc
        if (loc != null)
        {
            marker.position = loc.toLatLng()
            setMarkerAppearance(marker, obj)
            marker.isVisible = true
        }
        else
        {
            // Markers are hidden rather than removed, so the id keeps its entry and the marker
            // reappears on the next update that has a location.
            marker.isVisible = false
        }
    }

    fun setMarkerAppearance(marker: Marker, obj: SensorObject)
    {
        marker.title = obj.getName()
        marker.setIcon(getIcon(obj))
    }

    inner class DataListObserver : LiveListObserver<SensorObject>(mSensors.sensorObjects)
    {
        override fun applyListChanges(wasCleared: Boolean, items: List<SensorObject>)
        {
            // A cleared list removes every marker from the map before the remaining items are
            // drawn again from scratch.
            if (wasCleared)
            {
                for (m in markers.values) m.remove()
                markers.clear()
            }
            for (o in items)
            {
                val marker = markers[o.id]
                if (marker != null)
                    updateMarker(marker, o)
                else
                    createMarker(o)
            }
        }
    }

    companion object
    {
        private const val TAG = "myapp.SensorsLayer"

        fun getIcon(obj: SensorObject): BitmapDescriptor?
        {
            // Returns null when IconLoader yields no bitmap for the category's asset path.
            return IconLoader.getIcon(IconLoader.iconSize, "sensors/markers/${obj.getCategoryIconFilename()}",
                StorageType.ASSET)?.let {
                BitmapDescriptorFactory.fromBitmap(it)
            }
        }
    }
}
