/*
 * Holds one segment's points in two parallel lists, the PatrolLocation records and the LatLng
 * polyline points, kept in step by appendArrays. addLocation keeps the points in time order.
 * cutTailIfFull moves the points past MAX_SIZE into a new Path that shares the boundary point.
 */
package com.belnovo.org.modules.patrols

import com.google.android.gms.maps.model.LatLng

/**
 *
 * Collection of polyline points to draw on the map
 * (parent - Segment of Patrol Object)
 *
 */

class Path(
    val segment: Segment,
    loc: PatrolLocation,
) {
    val MAX_SIZE: Int = 100
    val locations = ArrayList<PatrolLocation>()
    val polylinePoints = ArrayList<LatLng>()

    init {
        appendArrays(loc = loc)
    }

    val isFull get() = locations.size >= MAX_SIZE
    fun minTime() = locations.first().time
    fun maxTime() = locations.last().time

    fun appendLocation(loc: PatrolLocation) = appendArrays(loc = loc)

    fun addLocation(loc: PatrolLocation) {
        val time = loc.time
        // Newer points are appended. Older ones go to their sorted place: with times 10, 20, 30, a
        // new 15 gives a search result of -2, so the insertion index is 1 and the times become 10,
        // 15, 20, 30.
        if (time > locations.last().time) {
            appendArrays(loc = loc)
        } else {
            val index = locations.binarySearchBy(key = time, selector = { it.time })
            val insertionIndex = if (index < 0) -index - 1 else index
            appendArrays(index = insertionIndex, loc = loc)
        }
    }

    fun cutTailIfFull(): Path? {
        var tail: Path? = null
        // addLocation does not check the limit, so a path can hold more than MAX_SIZE points. With
        // 103 points, the tail takes indices 99 to 102 and this path keeps 0 to 99.
        if (locations.size > MAX_SIZE) {
            // the tail starts with the last kept point so the polylines stay connected
            tail = Path(segment = segment, loc = locations[MAX_SIZE - 1])
            for (i in (MAX_SIZE until locations.size)) {
                tail.appendArrays(locations[i])
            }
            while (locations.size > MAX_SIZE) {
                locations.removeAt(locations.lastIndex)
                polylinePoints.removeAt(polylinePoints.lastIndex)
            }
        }
        return tail
    }

    private fun appendArrays(loc: PatrolLocation) {
        locations.add(loc)
        polylinePoints.add(LatLng(loc.lat, loc.lng))
    }

    private fun appendArrays(index: Int, loc: PatrolLocation) {
        locations.add(index, loc)
        polylinePoints.add(index, LatLng(loc.lat, loc.lng))
    }
}
