/*
 * Holds two PropLists, patrols and patrol locations, and rebuilds patrolObjects and pathList
 * whenever the location list changes. It also manages one active patrol, stored under the Hawk key
 * "active_patrol", and GPS tracking, which works by subscribing this module to Tracker so
 * onLocationChanged receives fixes. setActivePatrol and clearActivePatrol do nothing while
 * isTracking is true, so tracking must stop before the active patrol is cleared and must start
 * only after it is set. Every flow here (clear, restore, insertPatrol, stopActivePatrol) keeps
 * that order.
 */
package com.belnovo.org.modules.patrols

import android.location.Location
import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.orhanobut.hawk.Hawk
import com.belnovo.org.PageWork
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.gps.Tracker
import com.belnovo.org.live.LiveList
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.modules.Module
import com.belnovo.org.props.DeleteType
import com.belnovo.org.props.LoadTypeChanges
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropState
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType
import org.json.JSONException
import java.util.Date

/**
 *
 * Module that operates with patrols, patrol objects, patrol locations and their pathes
 *
 */
class MPatrols : Module("patrols"), Tracker.Client {

    inner class LocationObserver : LiveListObserver<Prop>(location) {
        /**
         * On a clear, patrolObjects and pathList are both emptied before the new items are
         * applied. Only PatrolLocation items are added, and other Prop types are skipped. The
         * batch sits between lockObservers and unlockObservers on pathList.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            pathList.lockObservers()
            if (wasCleared) {
                patrolObjects.clear()
                pathList.clear()
            }
            for (prop in items) {
                when (prop) {
                    is PatrolLocation -> patrolObjects.addLocation(prop)
                }
            }
            pathList.unlockObservers()
        }
    }

    val patrol = PropList(
        type = PropType.patrol,
        loaderType = LoadTypeChanges("/patrols/load_patrols"),
        saveType = SaveType("/patrols/save_patrols"),
        deleteType = DeleteType("/patrols/removePatrol", "/patrols/restorePatrol")
    )

    val location = PropList(
        type = PropType.patrol_location,
        loaderType = LoadTypeChanges("/patrols/load_patrol_locations"),
        saveType = SaveType("/patrols/save_locations"),
        deleteType = DeleteType("", "")
    )

    val patrolObjects = PatrolObjectList()
    val pathList = LiveList<Path>()

    var selectedUserId: Long? = null

    val activePatrol = MutableLiveData<ActivePatrol?>()
    val isTracking = MutableLiveData<Boolean>()

    init {
        props.add(patrol)
        props.add(location)
        // isTracking starts as false rather than null. The guards compare against true, so both
        // null and false count as not tracking.
        location.subscribe(LocationObserver())

        activePatrol.value = null
        isTracking.value = false
    }

    fun showList(animation: SubpageAnimations) {
        PageWork.instance?.subpages?.openSubpageKeepFragment(
            FPatrolList::class.java,
            animation
        )
    }

    override fun clear() {
        // Tracking stops first because clearActivePatrol returns early while isTracking is true.
        stopTracking()
        clearActivePatrol()
        super.clear()
    }

    @Throws(JSONException::class)
    override fun restore() {
        super.restore()
        // try return Active Patrol & Location Tracking
        val patrolId = Hawk.get<Long?>("active_patrol", null)
        Log.d(TAG, "restore. active_patrol_id: $patrolId")
        // A stored id means a patrol was active when the state was last saved. It is made active
        // again and tracking resumes. If either call throws, both are rolled back so no
        // half-restored state remains.
        if (patrolId != null) {
            try {
                setActivePatrol(patrolId)
                startTracking()
            } catch (e: Exception) {
                Log.e(TAG, "MPatrols.restore $e")
                stopTracking()
                clearActivePatrol()
            }
        }
    }

    fun togglePatrolSelectedState(ptr: Patrol) {
        ptr.state.toggleSelected()
        patrol.update(ptr)
        // Only the object matching this patrol's id refreshes its paths, and nothing is refreshed
        // if no such object exists.
        patrolObjects.get(ptr.id)?.updatePathes()
    }

    fun isActivePatrol(patrol: Patrol): Boolean {
        return (activePatrol.value?.patrol?.id == patrol.id)
    }

    fun clearActivePatrol() {
        Log.d(TAG, "clearActivePatrol")
        if (isTracking.value == true) {
            Log.e(TAG, "attempt to clearActivePatrol when tracking is true")
            return
        }
        // The old id is read before the value is nulled so that object's paths can be refreshed
        // after the active state is gone.
        val oldActivePatrolId = activePatrol.value?.patrol?.id
        activePatrol.value = null
        Hawk.delete("active_patrol")
        Logic.stopForegroundService(TAG)
        oldActivePatrolId?.let { patrolId ->
            patrolObjects.get(patrolId)?.updatePathes()
        }
    }

    @Throws(Exception::class)
    fun setActivePatrol(id: Long) {
        Log.d(TAG, "setActivePatrol #$id")
        if (isTracking.value == true) {
            Log.e(TAG, "attempt to setActivePatrol when tracking is true")
            return
        }

        // Both the previous and the new patrol object refresh their paths, since each one's
        // display depends on which patrol is active.
        val oldActivePatrolId = activePatrol.value?.patrol?.id
        activePatrol.value = ActivePatrol(id = id)
        Hawk.put("active_patrol", id)
        Logic.startForegroundService(TAG)
        oldActivePatrolId?.let { oldId ->
            patrolObjects.get(oldId)?.updatePathes()
        }
        activePatrol.value?.patrol?.id?.let { newId ->
            patrolObjects.get(newId)?.updatePathes()
        }
    }

    private fun startTracking() {
        Log.d(TAG, "startTracking")
        // Calling this twice only logs a warning, so Tracker never gets a second subscription from
        // this module.
        if (isTracking.value != true) {
            Tracker.subscribe(
                client = this
            )
            isTracking.value = true
        } else {
            Log.w(TAG, "startTracking call if already started")
        }
    }

    private fun stopTracking() {
        Log.d(TAG, "stopTracking")
        if (isTracking.value == true) {
            Tracker.unsubscribe(
                client = this
            )
            isTracking.value = false
        } else {
            Log.w(TAG, "stopTracking call if already stopped")
        }
    }

    override fun onLocationChanged(newLocation: Location) {
        Log.d(TAG, "onLocationChanged")
        // A fix that arrives with no active patrol is logged and dropped.
        activePatrol.value?.let {
            it.addLocation(newLocation)
        } ?: Log.e(TAG, "onLocationChanged error: activePatrol is null")
    }

    fun openPatrol(id: Long?) {
        Log.d(TAG, "openPatrol #$id")
        // FPatrol.setData must run before the subpage opens. openActivePatrol passes null when no
        // patrol is active.
        FPatrol.setData(id)
        PageWork.instance?.subpages?.openSubpageRemovable(
            FPatrol::class.java,
            SubpageAnimations.FORWARD
        )
    }

    fun openActivePatrol() {
        activePatrol.value?.let {
            openPatrol(it.patrol.id)
        } ?: run {
            openPatrol(null)
        }
    }

    fun createPatrol(): Patrol {
        Log.d(TAG, "createPatrol")
        // Builds a patrol with a generated id, the current time in milliseconds and the signed-in
        // user's id. It is not stored until insertPatrol is called.
        return Patrol(
            state = PropState(),
            id = AuthSystem.generateId(),
            time = Date().time,
            user_id = AuthSystem.auth?.id, users = null, category = null, name = null, descr = null,
            startTime = null, stopTime = null, distance = 0.0, duration = 0, seg = 0, rm = 0
        )
    }

    fun insertPatrol(patrol: Patrol) {
        Log.d(TAG, "insertPatrol")
        try {
            // Stores the patrol, makes it active, opens its first segment and starts tracking. Any
            // exception undoes tracking and then the active state, in that order.
            this.patrol.insert(patrol)
            setActivePatrol(id = patrol.id)
            activePatrol.value?.let {
                it.startNewSegment()
                startTracking()
            }
        } catch (e: Exception) {
            Log.e(TAG, "MPatrols.insertPatrol $e")
            stopTracking()
            clearActivePatrol()
        }
    }

    fun stopActivePatrol() {
        activePatrol.value?.let {
            // stopTracking runs before clearActivePatrol, otherwise the clear would be refused.
            stopTracking()
            it.stopPatrol()
            clearActivePatrol()
        }
    }

    fun pauseActivePatrol() {
        // Pausing keeps the active patrol and only stops tracking. Resuming opens a new segment
        // before subscribing again.
        activePatrol.value?.let { stopTracking() }
    }

    fun resumeActivePatrol() {
        activePatrol.value?.let {
            it.startNewSegment()
            startTracking()
        }
    }

    fun deletePatrol(id: Long) {
        patrol.getById(id)?.let {
            // The item is marked dirty before it is deleted or restored, and unknown ids are
            // ignored.
            it.item.setDirty()
            patrol.deleteItem(id)
        }
    }

    fun restorePatrol(id: Long) {
        patrol.getById(id)?.let {
            it.item.setDirty()
            patrol.restoreItem(id)
        }
    }
}
