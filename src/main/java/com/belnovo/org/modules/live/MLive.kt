/*
 * Records the device position at a fixed interval while active. Tracker pushes each fix into
 * lastLocation, and each clock tick turns the latest fix into a LiveData entry in data, keyed by
 * the signed-in user's id. Settings are persisted in Hawk under live_settings and exposed
 * read-only through getSettings. setActive applies fixInterval at start, so the clock runs on that
 * value rather than its construction default.
 */
package com.belnovo.org.modules.live

import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.gps.Tracker
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Clock
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.Module
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType
import java.util.Date

class MLive : Module("live") , Tracker.Client, Clock.Callback {

    class Settings(
        val fixInterval: Long = 60,
        val autoStart: Boolean = true
    )

    val data = PropList(PropType.live_data, null, SaveType("/live/save_live_data"), null)
    private val mutableSettings = MutableLiveData<Settings>()
    val isActive = MutableLiveData<Boolean>()

    /**
     * The interval is in milliseconds; setActive and setLiveInterval replace it with fixInterval
     * times 1000.
     */
    private val clock = Clock(this, 30000)

    private var lastLocation: Location? = null

    init {
        props.add(data)
        mutableSettings.value = Hawk.get("live_settings", Settings())
    }

    fun getSettings(): androidx.lifecycle.LiveData<Settings> {
        return mutableSettings
    }

    override fun clear() {
        setActive(false)
        super.clear()
    }

    /**
     * Parses seconds and accepts 10 to 200, and a non-numeric string makes toLong throw. For "45"
     * the setting becomes 45 and the clock 45000 ms, applied at once even during a run.
     */
    fun setLiveInterval(txt: String) {
        val value = txt.toLong()
        if (value < 10) {
            throw Exception("can't be less than 10")
        }
        if (value > 200) {
            throw Exception("can't be more than 200")
        }
        val old = mutableSettings.value ?: throw Exception("Internal error: settings==null")
        mutableSettings.value = Settings(value, old.autoStart)
        Hawk.put("live_settings", mutableSettings.value!!)
        clock.interval = value * 1000
    }

    fun setAutoStart(autoStart: Boolean) {
        val old = mutableSettings.value ?: throw Exception("Internal error: settings==null")
        // An unchanged value returns early, skipping a Hawk write and a LiveData update.
        if (old.autoStart == autoStart) {
            return;
        }
        mutableSettings.value = Settings(old.fixInterval, autoStart)
        Hawk.put("live_settings", mutableSettings.value!!)
    }


    fun setActive(value:Boolean) {
        if (value) {
            if (isActive.value != true) {
                Log.d(TAG, "start")
                Logic.startForegroundService(TAG)
                Tracker.subscribe(this)
                mutableSettings.value?.let {
                    clock.interval = it.fixInterval * 1000
                }
                clock.start()
                isActive.value = true
            } else {
                Log.w(TAG, "start call if already started")
            }
        } else {
            if (isActive.value == true) {
                Log.d(TAG, "stop")
                clock.stop()
                Tracker.unsubscribe(this)
                // Dropping the last fix makes the next start wait for a new location instead of
                // recording a stale one.
                lastLocation = null
                Logic.stopForegroundService(TAG)
                isActive.value = false
            } else {
                Log.w(TAG, "stop call if already stopped")
            }
        }
    }

    fun startIfAuto() {
        mutableSettings.value?.let {
            if (it.autoStart) {
                setActive(true)
            }
        }
    }

    override fun onLocationChanged(loc: Location) {
        Log.d(TAG, "onLocationChanged")
        this.lastLocation = loc
    }

    override fun onClock() {
        Log.d(TAG, "onClock")
        // A tick records nothing until a fix has arrived and a user is signed in; the same fix is
        // recorded again on each tick until a newer one replaces it.
        lastLocation?.let {
            AuthSystem.auth?.let { auth1 ->
                data.insert(LiveData(auth1.id, Date().time, it))
            }
        }
    }
}
