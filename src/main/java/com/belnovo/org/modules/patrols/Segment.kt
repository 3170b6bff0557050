/*
 * Turns the locations of one patrol segment into a chain of Path entries, held both here and in
 * the shared path list. A location starts the first path, joins an earlier path when it is no
 * newer than the last path's maximum time, or extends the last path. Once the last path is full, a
 * new path is opened instead. Each created or changed path is inserted into or updated in the
 * list.
 */
package com.belnovo.org.modules.patrols

import com.belnovo.org.live.Live
import com.belnovo.org.logic.Logic

class Segment (
    val patrolObj: PatrolObject,
    val number: Int
) {
    private val TAG: String = "myapp.Segment"

    val pathEntries = ArrayList<Live<Path>>()

    fun isEmpty () = pathEntries.isEmpty()

    fun addLocation (loc: PatrolLocation) {
        // A location that arrives while Logic.mPatrols is null is dropped.
        Logic.mPatrols?.let { mPatrols ->

            val locTime = loc.time

            if (pathEntries.isEmpty()) {
                Path(this, loc).let { path ->
                    pathEntries.add (mPatrols.pathList.insert(path))
                }
            } else {
                pathEntries.last().let { liveEntry ->

                    if (locTime <= liveEntry.item.maxTime()) {
                        // latest entry starting before the location; falls back to the first entry
                        var i = pathEntries.size
                        var entry: Live<Path>? = null
                        // With paths starting at 10, 50 and 90, a location at 60 stops on the path
                        // starting at 50; one at 5 ends on the first path.
                        while (i > 0) {
                            i--
                            entry = pathEntries[i]
                            if (locTime > entry.item.minTime()) {
                                break
                            }
                        }

                        entry!!.apply {
                            item.addLocation(loc)
                        }

                        mPatrols.pathList.update(entry)

                    } else {

                        if (liveEntry.item.isFull) {

                            // The new path begins with the full path's last location, so it
                            // continues from where that path ends.
                            liveEntry.item.locations.last().let { lastLocation ->
                                Path(this, lastLocation).let { path ->

                                    path.appendLocation(loc)

                                    pathEntries.add(mPatrols.pathList.insert(path))

                                }
                            }

                        } else {
                            liveEntry.apply {
                                item.appendLocation(loc)
                            }.let {
                                mPatrols.pathList.update(liveEntry)
                            }

                        }
                    }
                }
            }
        }
    }
}
