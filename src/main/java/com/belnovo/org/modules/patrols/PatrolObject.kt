/*
 * Collects a patrol's locations into Segments keyed by segment number. addLocation creates the
 * Segment for a new number on first use. The Segments turn locations into entries of the shared
 * path list. updatePathes republishes those entries, and bounds and locationsNumber read their
 * points.
 */
package com.belnovo.org.modules.patrols

import android.util.SparseArray
import com.google.android.gms.maps.model.LatLngBounds
import com.belnovo.org.logic.Logic

class PatrolObject (
    val id: Long
) {

    val segments = SparseArray<Segment>()

    fun addLocation (loc: PatrolLocation) {
        segments[loc.seg].let { segmentObj ->
            if (segmentObj != null) {
                segmentObj.addLocation(loc)
            } else {
                Segment (this, loc.seg).apply {
                    segments.put (loc.seg, this)
                    addLocation(loc)
                }
            }
        }
    }

    fun updatePathes() {
        // Brackets the updates of all this patrol's paths between lockObservers and
        // unlockObservers. Nothing happens while Logic.mPatrols is null.
        Logic.mPatrols?.let { mPatrols ->

            mPatrols.pathList.let { pathList ->

                pathList.lockObservers()

                for (i in 0..<segments.size()) {
                    val segmentObj = segments.valueAt(i)

                    segmentObj.pathEntries.forEach { liveEntry ->
                        pathList.update(liveEntry)
                    }
                }

                pathList.unlockObservers()
            }
        }
    }

    val bounds: LatLngBounds get() {
        // LatLngBounds.Builder.build throws IllegalStateException when no point was included, so a
        // patrol whose paths have no points has no bounds.
        LatLngBounds.Builder().apply {
            for (i in 0..<segments.size()) {
                val segObj = segments.valueAt(i)
                segObj.pathEntries.forEach { entry ->
                    entry.item.polylinePoints.forEach { point ->
                        include(point)
                    }
                }
            }
            return build()
        }
    }

    /**
     * Sums the polyline point counts of all paths rather than counting distinct locations.
     */
    val locationsNumber: Int get() {
        var result = 0
        for (i in 0..<segments.size()) {
            val segObj = segments.valueAt(i)
            segObj.pathEntries.forEach{ entry ->
                result += entry.item.polylinePoints.size
            }
        }
        return result
    }
}
