/*
 * Owns two synced prop lists, points and their comments, each with its own server paths for load,
 * save, delete and restore. It folds both lists into pointObjects, keyed by prop id, so a point
 * and its comments are read together. One PropObserver per list pushes each batch of changes into
 * that map. New and edited points both pass through the single EditingPoint draft, and every path
 * that opens the editor first checks or fills that draft. restore() reloads the draft, clear()
 * discards it, and restoreUiState reopens the editor if a draft is left over.
 */
package com.belnovo.org.modules.points

import android.app.AlertDialog
import android.util.Log
import com.belnovo.org.AMain
import com.belnovo.org.PageWork
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.live.LiveListMap
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap
import com.belnovo.org.modules.Module
import com.belnovo.org.props.DeleteType
import com.belnovo.org.props.LoadTypeChanges
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropList
import com.belnovo.org.props.PropState
import com.belnovo.org.props.PropType
import com.belnovo.org.props.SaveType
import java.util.Date

class MPoints: Module("points") {
    val point = PropList(PropType.point, LoadTypeChanges("/points/load_points"), SaveType("/points/save_points"), DeleteType("/points/removePoint", "/points/restorePoint"))
    val comment = PropList(PropType.comment, LoadTypeChanges("/points/load_point_comments"), SaveType("/points/save_points_comments"), DeleteType("/points/remove_points_comments", "/points/restore_points_comments"))
    val pointObjects = LiveListMap<PointObject>("myapp.PointObjectList")

    val editingPoint: EditingPoint

    init {
        props.add(point)
        props.add(comment)

        // Each observer merges only its own list's changes into pointObjects, so points and
        // comments with the same id end up in one PointObject.
        PropObserver(point).subscribe()
        PropObserver(comment).subscribe()

        editingPoint = EditingPoint()
    }

    override fun restore() {
        super.restore()
        editingPoint.restore()
    }

    override fun clear() {
        super.clear()

        editingPoint.discard()
    }

    // Merges point and comment props into the per-point object list
    inner class PropObserver(list:PropList):LiveListObserver<Prop>(list) {
        /**
         * Observers of pointObjects stay locked across the whole batch. A cleared source list
         * empties all of pointObjects, including entries that the other list built.
         */
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            pointObjects.lockObservers()
            if(wasCleared) {
                pointObjects.clear()
            }
            for(prop in items) {
                val propId = prop.id
                // An existing entry gets the prop appended and is republished through update;
                // otherwise a new PointObject is created for that id. Appending a Point replaces
                // the stored point, while a Comment is always added to the list.
                val pointObject = pointObjects.getById(propId)
                if(pointObject!=null) {
                    Log.d(TAG, "update prop ${prop.id}")
                    pointObject.item.appendProp(prop)
                    pointObjects.update(pointObject)
                } else {
                    Log.d(TAG, "insert prop ${prop.id}")
                    pointObjects.insert(PointObject(prop.id).apply {
                        appendProp(prop)
                    })
                }
            }
            pointObjects.unlockObservers()
        }
    }

    fun showList(animation: SubpageAnimations) {
        PageWork.instance?.subpages?.openSubpageKeepFragment(FPointList::class.java, animation)
    }

    fun openPointViewer(pointId:Long) {
        Log.d(TAG, "openPointViewer #${pointId}")

        // The viewer reads its object from the static FPoint.objLive, so it is set before the
        // subpage opens; it is null when no object has that id.
        FPoint.objLive = pointObjects.getById(pointId)
        PageWork.instance?.subpages?.openSubpageRemovable(FPoint::class.java, SubpageAnimations.FORWARD)
    }

    fun togglePointSelectedState(pt:Point) {
        // The selection flag lives in the prop's state, and point.update republishes the same item
        // so that observers of the list see the change.
        pt.state.toggleSelected()
        point.update(pt)
    }

    private fun showPointEditor() {
        FMap.instance?.locatePoint(editingPoint.livePoint.value)
        PageWork.instance?.subpages?.openSubpageModal(FPointEditor::class.java, SubpageAnimations.REPLACE)
    }

    fun addNewPoint() {
        // An unfinished draft takes precedence: the editor reopens with it instead of starting a
        // new point.
        if (!editingPoint.isEmpty) {
            Log.e(TAG, "addNewPoint: editingPoint is not empty")
            showPointEditor()
            return
        }

        val act = AMain.instance ?: return
        // Without a GPS fix no point can be placed, so the user gets a dialog and nothing is
        // drafted.
        val loc = GpsSensor.liveLocation.value
        if (loc == null) {
            AlertDialog.Builder(act)
                    .setTitle("The current location is undefined")
                    .setIcon(R.drawable.ic_dev)
                    .setPositiveButton("OK", null)
                    .show()
            return
        }

        try {
            // The new point gets a fresh id, the current time and the fix's coordinates. It has no
            // category, star 0 and rm 0. The user id and the active patrol id are each null when
            // absent.
            val pt = Point(PropState(), AuthSystem.generateId(), Date().time, loc.latitude, loc.longitude, null,0, AuthSystem.auth?.id, Logic.mPatrols?.activePatrol?.value?.patrol?.id, 0)
            editingPoint.setPoint(pt)
            showPointEditor()
        } catch (e: Exception) {
            act.showError(e)
        }
    }

    fun editExistedPoint(point:Point) {
        // Unlike addNewPoint, an unfinished draft makes this return without reopening the editor.
        if (!editingPoint.isEmpty) {
            Log.e(TAG, "addNewPoint: editingPoint is not empty")
            return
        }

        val act = AMain.instance ?: return

        try {
            // The editor gets a copy whose photos list and details are separate objects, though
            // its PropState is shared with the original.
            val pt = Point(point)
            editingPoint.setPoint(pt)
            showPointEditor()
        } catch (e: Exception) {
            act.showError(e)
        }
    }

    fun doDeletePoint(pt:Point) {
        Log.d(TAG, "doDeletePoint ${pt.id} ${pt.name}")
        // Only a point still present in the list is marked dirty and deleted; the subpages close
        // either way.
        point.getById(pt.id)?.let {
            it.item.setDirty()
            point.deleteItem(pt.id)
        }
        PageWork.instance?.subpages?.closeSubpages()
    }

    fun restorePoint(pointId:Long) {
        point.getById(pointId)?.let {
            // Marked dirty before restoring, the same way deletion does it; an unknown id is
            // ignored.
            it.item.setDirty()
            point.restoreItem(pointId)
        }
    }

    override fun restoreUiState() {
        // After the UI is recreated, a draft left in editingPoint brings the editor back.
        if(editingPoint.isNotEmpty) {
            showPointEditor()
        }
    }
}
