/*
 * Keeps two property lists, sensors and their data, each loaded and saved through its own path,
 * and merges them into sensorObjects. Observers subscribed in init turn each batch of list changes
 * into calls on sensorObjects, so the merged list follows both sources. The module also opens the
 * list and viewer subpages and can move a sensor to the current GPS position.
 */
package com.belnovo.org.modules.sensors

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

class MSensors : Module("sensors") {
    val sensor = PropList(
        PropType.sensor,
        LoadTypeChanges("/sensors/load_sensors"),
        SaveType("/sensors/save_sensors"),
        null
    )

    val sensor_data = PropList(
        PropType.sensor_data,
        LoadTypeChanges("/sensors/load_data"),
        SaveType("/sensors/save_data"),
        null
    )

    val sensorObjects = SensorList()

    init {
        props.add(sensor)
        props.add(sensor_data)

        // Subscribing here means every later change to either list reaches sensorObjects.
        sensor.subscribe(SensorObserver())
        sensor_data.subscribe(DataObserver())
    }


    fun showList(animation: SubpageAnimations) {
        PageWork.instance?.subpages?.openSubpageKeepFragment(
            FSensorList::class.java, animation
        )
    }

    fun openSensorViewer(id: Long) {
        Log.d(TAG, "openSensorViewer #$id");
        // The viewer reads objLive, so it is set before the subpage opens. An unknown id leaves it
        // null.
        FSensor.objLive = sensorObjects.getById(id)
        PageWork.instance?.subpages?.openSubpageRemovable(
            FSensor::class.java, SubpageAnimations.FORWARD
        )
    }


    fun relocateToCurrent(id: Long) {
        Log.d(TAG, "relocateToCurrent");
        val context = AMain.instance ?: return

        val currentLocation = GpsSensor.liveLocation.value

        // With no current location, a dialog is shown and the sensor is left unchanged.
        if (currentLocation == null) {
            //error
            AlertDialog.Builder(context)
                .setTitle("The current location is undefined")
                .setIcon(R.drawable.ic_dev)
                .setPositiveButton("OK", null)
                .show()
            return
        }

        val obj = sensor.getById(id)
        if (obj != null) {
            val sensor = obj.item
            if (sensor is Sensor) {
                // The local sensor shadows the property, which is why the next lines use
                // this.sensor for the list. The sensor is marked dirty before update so the change
                // counts as pending.
                sensor.loc = Loc(currentLocation!!.latitude, currentLocation!!.longitude)
                sensor.setDirty()
                this.sensor.update(sensor)
            }
        }

    }

    inner class SensorObserver : LiveListObserver<Prop>(sensor) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            // The whole batch is applied between lockObservers and unlockObservers. When
            // wasCleared is set, existing objects are dropped first, so the batch replaces the
            // list instead of adding to it. Items that are not Sensor are skipped.
            sensorObjects.lockObservers()
            if (wasCleared) {
                Log.d(TAG, "CLEAR BY SENSOR OBSERVER");
                sensorObjects.clear()
            }
            for (sensor in items) {
                if (sensor is Sensor) {
                    sensorObjects.addSensor(sensor)
                }
            }
            sensorObjects.unlockObservers()
        }
    }

    inner class DataObserver : LiveListObserver<Prop>(sensor_data) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            sensorObjects.lockObservers()

            if (wasCleared) {
                Log.d(TAG, "CLEAR BY DATA OBSERVER");
                // Drops only the collected data and keeps the sensor objects themselves.
                sensorObjects.clearData()
            }

            for (data in items) {
                if (data is SensorData) {
                    sensorObjects.addData(data)
                }
            }
            sensorObjects.unlockObservers()
        }
    }
}
