/*
 * Groups locations by their id, taken as the patrol id, creating a PatrolObject when an id first
 * appears and passing each location on to it.
 */
package com.belnovo.org.modules.patrols

import androidx.collection.LongSparseArray

class PatrolObjectList: LongSparseArray<PatrolObject>() {
    fun addLocation (loc: PatrolLocation) {
        val patrolId = loc.id
        val patrolObj = get(patrolId)
        if (patrolObj == null) {
            PatrolObject (patrolId).apply {
                put(patrolId, this)
                addLocation (loc)
            }
        } else {
            patrolObj.addLocation(loc)
        }
    }
}
