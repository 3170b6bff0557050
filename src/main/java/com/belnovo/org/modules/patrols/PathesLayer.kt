/*
 * Draws each Path from the patrols' path list as a Google Maps polyline and keeps the lines in
 * step with the list. The observer is subscribed in onStart and unsubscribed in onStop, so changes
 * reach the map only between those calls. Each batch of changes may first erase every drawn line,
 * then refreshes or adds one line per changed path, with the polylines map linking each Path to
 * its line.
 */
package com.belnovo.org.modules.patrols

import android.graphics.Color
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.MapLayer

class PathesLayer(map: GoogleMap, val mPatrols: MPatrols) :  MapLayer(map){

    companion object {
        private val TAG: String = "myapp.PathesLayer"
        val colorDefault: Int = Color.rgb(0x7F, 0x00, 0x00)
        const val colorActive: Int = 0xFF00FF00.toInt()
        const val colorSelected: Int = 0xFFFF0000.toInt()
    }

    val polylines = HashMap<Path, Polyline>()
    val pathListObserver = PathListObserver()

    override fun onStart() {
        pathListObserver.subscribe()
    }

    override fun onStop() {
        pathListObserver.unsubscribe()
    }

    /**
     * The active patrol wins over selection: a path of the active patrol is green even if that
     * patrol is also selected. Every other path is dark red, as is any path while Logic.mPatrols
     * is null.
     */
    private fun getLineColor(path: Path): Int {
        val patrolId = path.segment.patrolObj.id

        Logic.mPatrols?.let { mPatrols ->

            mPatrols.activePatrol?.value?.let { activePatrol ->
                if (activePatrol.patrol.id == patrolId) {
                    return colorActive
                }
            }

            mPatrols.patrol?.getById(patrolId)?.item?.let { patrol ->
                if (patrol.state.isSelected()) {
                    return colorSelected
                }
            }

        }

        return colorDefault
    }

    inner class PathListObserver: LiveListObserver<Path> (mPatrols.pathList) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Path>) {

            // Clearing removes the lines from the map as well as from the polylines map, so no
            // drawn line is left without an entry.
            if (wasCleared) {
                polylines.values.forEach { polyline -> polyline.remove() }
                polylines.clear()
            }

            items.forEach { path ->
                polylines[path].let { polyline ->
                    if (polyline != null) {
                        polyline.color = getLineColor(path)
                        polyline.points = path.polylinePoints
                    } else {
                        polylines.put (path, map.addPolyline( PolylineOptions()
                            .color(getLineColor(path))
                            .width(10f)
                            .visible(true)
                            .zIndex (5f)
                        ).apply { points = path.polylinePoints })
                    }
                }
            }
        }
    }


}
