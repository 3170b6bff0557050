/*
 * Wraps the Android GPS provider in a singleton and publishes fixes filtered by accuracy through
 * liveLocation. The LiveData activity of liveLocation drives everything: its first active observer
 * calls start(), which checks permissions, sets status, registers the listener through
 * LocationObserver and starts clock. When the last observer leaves, stop() undoes all of that and
 * clears both the location and the status. MyLocationListener accepts a fix only if it reports an
 * accuracy within maxAccuracy, and onClock clears a fix once it is older than
 * locationExpirationTime. Settings live in a LiveData that Hawk persists under "sensor_settings",
 * and each setter validates its text and replaces the whole Settings object.
 */
package com.belnovo.org.gps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.App
import com.belnovo.org.logic.Clock
import java.util.Date

object GpsSensor : Clock.Callback
{
    enum class Status
    {
        RUNNING,
        ERROR_NO_PERMISSIONS, // PERMISSIONs не выданы
        ERROR_PROVIDER_DISABLED // Провайдер ГПС не доступен
    }

    // Immutable, so each setter builds a new instance that copies the other two fields; minTime
    // and locationExpirationTime are seconds and are multiplied by 1000 where they are used.
    class Settings(
        val minTime: Long = 1, // One update per xxx seconds
        val maxAccuracy: Float = 50.0f, // meters
        val locationExpirationTime: Long = 15,  // seconds
    )

    private val TAG = "myapp.GpsSensor"

    private val status = MutableLiveData<Status?>()
    private val settings = MutableLiveData<Settings?>()
    private val locationLive = LocationLive()
    var lastKnownLocation:Location? = null

    private val locationManager: LocationManager? = App.context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val locationObserver: LocationObserver = LocationObserver()
    // This object is the callback, so each tick of clock runs onClock; start() starts it and
    // stop() stops it.
    private val clock = Clock(this, 10*1000)

    init {
        Log.d(TAG, "init")
        // Hawk returns the stored Settings, or the default Settings() when none is stored, so
        // settings is non-null after init; activate() and the listener rely on that through
        // settings.value!!.
        settings.value = Hawk.get("sensor_settings", Settings())
        status.value = null // Not in Running state. Activate via liveLocation.observe()
        locationLive.value = null
    }

    // From API 29 background location is a separate permission, so start() requires both to be
    // granted there.
    private val PERMISSIONs = if (Build.VERSION.SDK_INT < 29) {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION
        )
    } else {
        arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
        )
    }

    val liveStatus: LiveData<Status?> get() = status
    val liveSettings: LiveData<Settings?> get() = settings
    val liveLocation: LiveData<Location?> get() = locationLive

    // An empty result means every permission is granted, and start() proceeds only in that case.
    fun getNonGrantedPermissions():List<String>
    {
        var list = ArrayList<String>()
        for (perm in PERMISSIONs) {
            val granted = ContextCompat.checkSelfPermission(App.context, perm) == PackageManager.PERMISSION_GRANTED
            if (! granted)
            {
                Log.d(TAG, "getNonGrantedPermissions: "+perm)
                list.add(perm)
            }
        }
        return list
    }

    private fun start()
    {
        Log.d(TAG, "start")
        if (getNonGrantedPermissions().isNotEmpty()) {
            status.value = Status.ERROR_NO_PERMISSIONS
            return
        }
        try {
            // Seeds lastKnownLocation from the provider's cached fix, which can be null, before
            // any live update arrives.
            lastKnownLocation = locationManager!!.getLastKnownLocation(LocationManager.GPS_PROVIDER)
            // Status reflects the provider only at this moment; later onProviderEnabled and
            // onProviderDisabled calls on the listener keep it current.
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            {
                status.value = Status.RUNNING
            } else {
                status.value = Status.ERROR_PROVIDER_DISABLED
            }
            // Registers even when the provider is disabled, so the listener is already in place to
            // get onProviderEnabled and set RUNNING.
            locationObserver.activate()

            clock.start()
        } catch(e:Exception) {
            // A failure while the observer is inactive leaves status null. If updates already
            // run, such as activate() on an already active observer, status keeps the value set above.
            Log.e(TAG, "start failed", e)
            if (! locationObserver.isActive)
                status.value = null
        }
    }

    private fun stop()
    {
        Log.d(TAG, "stop")

        clock.stop()

        locationObserver.deactivate()
        // Clearing the value means a new observer does not receive a stale fix when updates start
        // again.
        locationLive.value = null
        status.value = null
    }

    // Restarts only if liveLocation still has active observers; otherwise status goes back to null
    // so an earlier ERROR_NO_PERMISSIONS does not stay visible with nothing running.
    fun onPermissionsGranted() // After permissions are granted
    {
        // Check if anyone want us to restart
        if (locationLive.hasActiveObservers())
            start()
        else
            status.value = null
    }

    ///////////// Location Expiration Timer ////////
    override fun onClock()  // Every 10 seconds
    {
        val location = locationLive.value ?: return
        val st = settings.value ?: return
        val now = Date().time
        // Location.time is in milliseconds, so seconds are scaled: with 15 s, a fix at time T is
        // cleared on the first tick after T + 15000.
        if (location.time + st.locationExpirationTime*1000 < now)
            locationLive.value = null
    }

    ///////////// Settings setters ////////

    fun setMinTime(txt:String)
    {
        // Text that is not a number throws NumberFormatException before anything changes; the
        // accepted range is 1 to 3600 seconds.
        val value = txt.toLong()
        if (value < 1)
            throw Exception("can't be less than 1")
        if (value > 60*60)
            throw Exception("can't be more than 3600")

        val old = settings.value ?: throw Exception("Internal error: settings==null")
        settings.value = Settings(value, old.maxAccuracy, old.locationExpirationTime)
        Hawk.put("sensor_settings", settings.value)

        // The update interval is fixed when the listener is registered, so registering again is
        // the only way minTime takes effect.
        if (locationObserver.isActive) { // restart with new settings
            locationObserver.deactivate()
            locationObserver.activate()
        }
    }

    fun setMaxAccuracy(txt:String)
    {
        val value = txt.toFloat()
        if (value < 10)
            throw Exception("can't be less than 10")
        if (value > 100)
            throw Exception("can't be more than 100")

        val old = settings.value ?: throw Exception("Internal error: settings==null")
        settings.value = Settings(old.minTime, value, old.locationExpirationTime)
        // No restart is needed here, because the listener reads maxAccuracy for every fix;
        // locationExpirationTime is likewise read on each onClock tick.
        Hawk.put("sensor_settings", settings.value)
    }

    fun setLocExpiration(txt:String)
    {
        val value = txt.toLong()
        if (value < 15)
            throw Exception("can't be less than 15")
        if (value > 60*2)
            throw Exception("can't be more than 120")

        val old = settings.value ?: throw Exception("Internal error: settings==null")
        settings.value = Settings(old.minTime, old.maxAccuracy, value)
        Hawk.put("sensor_settings", settings.value)
    }

    ////////////////// Location Live and Location Observer ///////////////

    /**
     * Главный класс, который обеспечивает функционирование всей GPS системы
     * Его метод observe активирует GPS и выдаёт новые точки
     */
    class LocationLive : MutableLiveData<Location?>() {
        /**
         * LiveData calls onActive when active observers go from zero to one and onInactive when
         * they drop to zero, so observing liveLocation is what turns GPS on and off.
         */
        override fun onActive() {
            super.onActive()
            start()
        }
        override fun onInactive() {
            super.onInactive()
            stop()
        }
    }

    class LocationObserver()
    {
        /**
         * This guard is what makes activate() throw on a second call; start() catches that
         * exception.
         */
        var isActive = false
        @Throws(Exception::class)
        fun activate()
        {
            if (isActive)
                throw Exception("activate() already active LocationObserver")
            // minTime is converted from seconds to milliseconds; a minimum distance of 0 asks for
            // updates by time alone.
            locationManager?.requestLocationUpdates(LocationManager.GPS_PROVIDER, settings.value!!.minTime*1000, 0F, locationListener)
            isActive = true
        }
        fun deactivate()
        {
            if (! isActive) {
                print("deactivate() already inactive LocationObserver")
                return
            }
            locationManager?.removeUpdates(locationListener)
            isActive = false
        }
    }

    val locationListener = MyLocationListener()

    class MyLocationListener : LocationListener
    {
        override fun onLocationChanged(location: Location)
        {
            // A fix with no accuracy, or one above maxAccuracy (for example 60 m against 50 m), is
            // dropped and changes neither lastKnownLocation nor liveLocation.
            if (! location.hasAccuracy()) return
            if (location.accuracy > settings.value!!.maxAccuracy) return

            lastKnownLocation = location
            locationLive.value = location
        }

        @Deprecated("Deprecated in Java")
        override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
            Log.d(TAG, "onStatusChanged " + provider + " " + status)
        }

        override fun onProviderEnabled(provider: String) {
            Log.d(TAG, "onProviderEnabled " + provider)
            // While the listener is registered, toggling the provider moves status between RUNNING
            // and ERROR_PROVIDER_DISABLED.
            GpsSensor.status.value = Status.RUNNING
        }

        override fun onProviderDisabled(provider: String) {
            Log.d(TAG, "onProviderDisabled " + provider)
            status.value = Status.ERROR_PROVIDER_DISABLED
        }
    }


}
