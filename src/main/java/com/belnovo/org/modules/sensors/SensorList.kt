/*
 * Keeps a live list of SensorObject entries keyed by id, merging Sensor records and SensorData
 * readings that share an id into one entry.
 */
package com.belnovo.org.modules.sensors

import com.belnovo.org.live.Live
import com.belnovo.org.live.LiveListMap

class SensorList : LiveListMap<SensorObject>("myapp.SensorList")
{
    fun addSensor(sensor: Sensor)
    {
        val id = sensor.id
        // An existing entry is changed in place and then passed to update so observers see the
        // change; otherwise a new entry is inserted.
        val live = hashmap[id]
        if (live != null)
        {
            live.item.sensor = sensor
            update(live)
        }
        else
        {
            val obj = SensorObject(id)
            obj.sensor = sensor
            insert(obj)
        }
    }

    fun addData(data: SensorData)
    {
        val id = data.id
        val live = hashmap[id]
        if (live != null)
        {
            live.item.addData(data)
            update(live)
        }
        else
        {
            val obj = SensorObject(id)
            obj.addData(data)
            insert(obj)
        }
    }

    fun clearData()
    {
        // Only entries that actually dropped readings are collected, so the single updateMany call
        // reports just the changed items.
        val modified = ArrayList<Live<SensorObject>>()
        for (live in iterator)
            if (live.item.clearData())
                modified.add(live)
        updateMany(modified)
    }
}
