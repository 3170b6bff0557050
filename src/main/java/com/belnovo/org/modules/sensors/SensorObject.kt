/*
 * Joins a sensor's Sensor record and its SensorData readings under one id and tracks in locTime
 * the latest known location from either source.
 */
package com.belnovo.org.modules.sensors

import com.belnovo.org.data.Loc
import com.belnovo.org.data.LocTime
import com.belnovo.org.data.Obj

class SensorObject(id: Long) : Obj(id)
{
    var sensor: Sensor? = null
        set(value)
        {
            field = value
            // Assigning a null sensor, or one with no loc, leaves locTime unchanged.
            value?.let {
                updateLocTime(it.loc, it.time)
            }
        }
    var locTime: LocTime? = null
    val data: ArrayList<SensorData> = ArrayList()

    fun addData(value: SensorData)
    {
        data.add(value)
        updateLocTime(value.loc, value.time)
    }

    fun clearData(): Boolean
    {
        if (data.isEmpty())
            return false
        data.clear()
        // After clearing, locTime stays null until a reading is added or the sensor is reassigned,
        // so SensorsLayer hides any marker it already has.
        locTime = null
        return true
    }

    fun getName(): String?
    {
        sensor?.let { return it.name }
        return "[#$id]"
    }

    // Keeps only the newest known location
    private fun updateLocTime(loc: Loc?, time: Long)
    {
        if (loc == null)
            return
        locTime?.let {
            // Equal times replace the stored location: with a stored time of 100, a new time of
            // 100 overwrites it, while a time of 90 is ignored.
            if (it.time > time)
                return
        }
        locTime = LocTime(loc, time)
    }

    fun getStatus(): Int
    {
        // Status comes from the last reading added, not from the one with the greatest time, and
        // is 0 when there are no readings.
        return data.lastOrNull()?.status ?: 0
    }

    fun getCategoryIconFilename(): String
    {
        return if (sensor?.category == "sensorbee") "sensorbee.svg" else "default.svg"
    }
}
