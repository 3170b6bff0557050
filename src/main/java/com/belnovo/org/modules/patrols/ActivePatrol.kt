/*
 * Wraps one stored patrol, loaded by id, and records its progress as segments of location fixes.
 * startNewSegment and stopPatrol stamp the timing fields and write the patrol back. addLocation
 * logs each fix under the current segment and adds distance and duration measured from the
 * previous fix. Each method does nothing when Logic.mPatrols is null.
 */
package com.belnovo.org.modules.patrols

import android.location.Location

import com.belnovo.org.live.Live
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.Prop

import java.util.Date

class ActivePatrol (id:Long) {
    private val TAG = "myapp.ActivePatrol"
    val live: Live<Prop>
    val patrol:Patrol
    var location: Location? = null

    init {
        // Construction throws if the manager is null or the id is unknown.
        live = Logic.mPatrols?.patrol?.getById(id) ?: throw Exception("patrol id is not found")
        patrol = live.item as Patrol
    }

    fun startNewSegment() {
        val manager = Logic.mPatrols ?: return
        // Clearing the last fix keeps distance from bridging the gap between segments.
        this.location = null
        patrol.setDirty()
        patrol.time = Date().time
        if (patrol.startTime == null)
            patrol.startTime = patrol.time
        patrol.stopTime = null
        // we keep track under segments to handle starting a new segment multiple consecutive times.
        // and this requied going back to a previous segment to check if it is empty.
        val newSegment = if (patrol.seg > 0) {
            val segments = manager.patrolObjects[patrol.id]?.segments
            val prevSegment = segments?.get(patrol.seg - 1)
            // With seg 2, segment index 1 is checked; if it is empty, seg stays 2 and that segment
            // is reused.
            prevSegment?.pathEntries?.isNotEmpty() ?: false
        } else true
        if(newSegment) patrol.seg += 1
        // update in DB
        manager.patrol.update(live)
    }

    fun stopPatrol() {
        val manager = Logic.mPatrols ?: return
        this.patrol.setDirty()
        this.patrol.time = Date().time
        this.patrol.stopTime = this.patrol.time
        manager.patrol.update(this.live)
    }

    fun addLocation(newLocation: Location) {
        val manager = Logic.mPatrols ?: return
        // log location
        val loc = PatrolLocation(patrol.id, patrol.seg-1, newLocation)
        manager.location.insert(loc)
        // update statistics
        val prevLoc = location
        if (prevLoc != null) {
            patrol.setDirty()
            patrol.time = Date().time
            patrol.distance += newLocation.distanceTo(prevLoc)
            patrol.duration += newLocation.time - prevLoc.time
            // update in DB
            manager.patrol.update(live)
        }
        this.location = newLocation
    }
}
