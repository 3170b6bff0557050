/*
 * Forwards GpsSensor fixes that pass a distance filter to every subscribed Client. The first
 * subscribe calls start(), which builds a TrackFilterDistanceAverage from settings.minDistance and
 * observes GpsSensor.liveLocation forever. That makes LocationLive active and so starts GPS.
 * Removing the last client removes the observer, which lets GpsSensor stop once it has no other
 * observers. Settings are persisted with Hawk under "tracker_settings".
 */
package com.belnovo.org.gps

import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.orhanobut.hawk.Hawk

/**
 * Принимает точки GPS и включает их в трек.
 * Позволяет отфильтовывать лишние точки.
 * Подписывайтесь методом subscribe
 */
object Tracker
{
    private val TAG = "myapp.Tracker"

    class Settings(
        val minDistance:Double = 20.0      // The minimum distance between imported locations, meters
    )
    interface Client
    {
        fun onLocationChanged(loc: Location)
    }

    val isStarted = MutableLiveData<Boolean>()
    val settings = MutableLiveData<Settings>()
    // A single observer instance is kept so that removeObserver in stop() removes exactly the one
    // added in start().
    private val observer = Observer<Location?> { location -> Tracker.onSensorLocationChanged(location) }
    // In a HashSet a duplicate subscribe adds nothing, yet the size is still 1, so start() runs
    // again and only logs that it is already started.
    private val clients = HashSet<Client>()
    private var filter:TrackFilter? = null

    init {
        Log.d(TAG, "init")
        settings.value = Hawk.get("tracker_settings", Settings())
        isStarted.value = false
    }

    private fun createFilter()
    {
        val mindist = settings.value!!.minDistance
        // A new filter has no last point, so the next fix always passes, including right after
        // setMinDistance.
        filter = TrackFilterDistanceAverage(mindist);
    }

    private fun start()
    {
        if (isStarted.value == true) {
            Log.w(TAG, "start -> already started")
            return
        }
        Log.d(TAG, "start")
        try
        {
            createFilter()
            // observeForever counts as always active, so GPS keeps running without any UI observer
            // until removeObserver; LiveData also delivers the current value at once, which is
            // null after GpsSensor init or stop.
            GpsSensor.liveLocation.observeForever(observer)
            isStarted.value = true
        }
        catch (e: Exception) {
            Log.e(TAG, e.toString())
        }
    }

    private fun stop()
    {
        if (isStarted.value == false) {
            Log.w(TAG, "stop -> already stopped")
            return
        }
        Log.d(TAG, "stop")
        GpsSensor.liveLocation.removeObserver(observer)
        isStarted.value = false
    }

    ////////////// Важное ядро /////////////////////////
    /**
     * Добавляет точку в трэк если она не близка к последней добавленной точке
     */
    private fun onSensorLocationChanged(location: Location?)
    {
        if (location == null) {
            // Null arrives when GpsSensor clears its value on stop or on expiry, and it is not
            // forwarded.
            return
        }

        // Check if we are close to existed one
        val ret = filter?.onLocationChanged(location)?:return
        Log.d(TAG, "new location added "+location)

        // Notify all subscribed observers
        for (subscr in clients) {
            // Clients receive the object the filter returned, which for the distance filter is the
            // same Location it was given.
            subscr.onLocationChanged(ret)
        }
    }


    fun setMinDistance(txt:String)
    {
        val value = txt.toDouble()
        if (value < 5)
            throw Exception("can't be less than 5")
        if (value > 100)
            throw Exception("can't be more than 100")

        if (settings.value == null)
            throw Exception("Internal error: settings==null")

        // Settings has a single field, so the whole object is replaced and no other value needs
        // copying.
        settings.value = Settings(value)

        createFilter() // recreate filter with new distance!!

        Hawk.put("tracker_settings", settings.value)
    }

    ////////////// Observers //////////////////////

    fun subscribe(client: Client)
    {
        clients.add(client)
        if (clients.size == 1)
            onFirstClientAdded()
    }
    fun unsubscribe(client: Client) {
        clients.remove(client)
        if (clients.isEmpty())
            onLastObserverRemoved()
    }

    private fun onFirstClientAdded()
    {
        start()
    }

    private fun onLastObserverRemoved()
    {
        stop()
    }
}
