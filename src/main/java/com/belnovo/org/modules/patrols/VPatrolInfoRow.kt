/*
 * Keeps a patrol summary row in step with the patrols module. The init block watches the active
 * patrol and the tracking flag through the given lifecycle owner: the row is shown or hidden, and
 * the status text and its colour are switched. Between onStart and onStop, an inner observer
 * subscribed to the patrol collection re-reads the active patrol on each change. Distance,
 * duration and speed are redrawn only when the active patrol's live.mt has risen past
 * lastActivePatrolMT. If Logic.mPatrols is null at construction, no observers and no click
 * listener are attached.
 */
package com.belnovo.org.modules.patrols

import android.graphics.Color
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.databinding.VPatrolinfoRowBinding
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.Logic

class VPatrolInfoRow (owner:LifecycleOwner, val view:VPatrolinfoRowBinding) {
    companion object {
        const val TAG: String = "myapp.VPatrolInfoRow"
    }

    val patrolObserver = PatrolObserver()
    /**
     * Highest live.mt already drawn; it starts at 0, so any first patrol with a positive mt is
     * drawn.
     */
    var lastActivePatrolMT:Long = 0

    init {
        Logic.mPatrols?.let { mPatrols ->
            val activePatrol = mPatrols.activePatrol
            activePatrol.observe(owner) { onActivePatrolChanged(it) }

            val isTracking = mPatrols.isTracking
            // The !! throws if the tracking LiveData ever emits null.
            isTracking.observe(owner) { onPatrolTrackingChanged (it!! )}

            view.root.setOnClickListener {
                Logic.mPatrols?.openActivePatrol()
            }
        }
    }

    /**
     * показываем строку патруля
     */
    private fun show() {
        view.root.visibility = View.VISIBLE
    }

    /**
     * прячем строку патруля
     */
    private fun hide() {
        view.root.visibility = View.GONE
    }

    /**
     * показываем данные в полях
     */
    private fun updatePatrolInfo(patrol: Patrol) {
        view.apply {
            txtPatrolDistance.text = Utils.formatDistance(patrol.distance)
            txtPatrolDuration.text = Utils.formatInterval(patrol.duration)
            txtPatrolSpeed.text = Utils.formatSpeed (patrol.distance, patrol.duration)
        }
    }

    private fun updateTrackingStatus(isTracking: Boolean) {
        view.txtPatrolStatus.apply {
            if (isTracking) {
                this.text = context.getString(R.string.started)
                this.setTextColor(Color.GREEN)
            } else {
                this.text = context.getString(R.string.paused)
                this.setTextColor(Color.LTGRAY)
            }
        }
    }

    fun onStart() {
        // подписываемся на обсервер, чтобы получать события об изменении патруля
        Log.d(TAG, "onStart")
        // onStart and onStop must be paired so that the same observer instance is added and then
        // removed.
        Logic.mPatrols?.patrol?.subscribe(patrolObserver)
    }

    fun onStop() {
        Log.d(TAG, "onStop")
        Logic.mPatrols?.patrol?.unsubscribe(patrolObserver)
    }

    fun onActivePatrolChanged(activePatrol: ActivePatrol?) {
        Log.d(TAG, "onActivePatrolChanged")

        if (activePatrol != null) {
            // The argument is only null-checked; the data shown is read again from
            // Logic.mPatrols.activePatrol.
            updateActivePatrolInfo ()
            show()
        } else {
            hide()
        }
    }

    fun onPatrolTrackingChanged(isTracking: Boolean) {
        updateTrackingStatus(isTracking)
    }

    fun updateActivePatrolInfo () {
        Logic.mPatrols?.activePatrol?.value?.let {
            // Example: lastActivePatrolMT 5 and mt 7 redraws the fields and stores 7. A later
            // notification still carrying mt 7 changes nothing.
            if (it.live.mt > this.lastActivePatrolMT) {
                this.lastActivePatrolMT = it.live.mt
                updatePatrolInfo(it.patrol)
            }
        }
    }

    /**
     * It is inner so it can call the outer updateActivePatrolInfo; the mt_old value it receives is
     * ignored.
     */
    inner class PatrolObserver: Observer() {
        override fun onChanges(mt_old: Long) {
            updateActivePatrolInfo ()
        }
    }
}
