/*
 * Shows a loading screen with one row for each prop of each module in Logic.modules, giving its
 * load state and item count. It also shows the sync engine's status, progress and log counts, with
 * buttons to sync, stop, log out or skip. onViewCreated builds the rows and attaches LiveData
 * observers tied to the view lifecycle, then either starts a sync or first asks for a time range.
 * PropObserver instances are created there, subscribed in onStart and unsubscribed in onStop, so
 * counts change only while the fragment is started.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.orhanobut.hawk.Hawk
import com.belnovo.org.data.LoginStage
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.databinding.ItemInfoPropShortBinding
import com.belnovo.org.databinding.PageLoadingDevBinding
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import com.belnovo.org.media.Media
import com.belnovo.org.media.MediaList
import com.belnovo.org.modules.main.Permissions
import com.belnovo.org.props.DataState
import com.belnovo.org.props.PropList

class PageLoadingDev : Fragment() {
    companion object {
        const val TAG = "myapp.PageLoadingDev"
    }

    private var _binding: PageLoadingDevBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; a read outside that window throws because
     * _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Holds only the most recently inflated row; each pass of the loop in onViewCreated overwrites
     * it.
     */
    private var _itemInfoBinding: ItemInfoPropShortBinding? = null
    private val itemInfoBinding get() = _itemInfoBinding!!

    /**
     * One entry per prop row; emptied in onDestroyView so a recreated view does not keep observers
     * pointing at old rows.
     */
    val propObservers = ArrayList<PropObserver>()
    val mediaListObserver = MediaListObserver()

    var sePrevStatus: SyncEngine.Status? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = PageLoadingDevBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Keeps the window from resizing or panning when the soft keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

        Logic.modules.forEach { module ->
            module.props.forEach { prop ->
                _itemInfoBinding = ItemInfoPropShortBinding.inflate(LayoutInflater.from(context), binding.viewProps, false)
                binding.viewProps.addView(itemInfoBinding.root)

                itemInfoBinding.txtLabel.text = prop.type.name
                // Captured in a local so the lambda keeps this row's view after _itemInfoBinding
                // moves on to the next row.
                val txtState = itemInfoBinding.txtState
                prop.loader.dataState.observe(viewLifecycleOwner) {
                    updateDataState(txtState, it)
                }

                // No dirty-count view is passed, so only the total is updated.
                val observer = PropObserver(prop, itemInfoBinding.txtTotal, null)
                propObservers.add(observer)
            }
        }

        binding.txtAge.setOnClickListener { Logic.showTimeRangeEditor() }
        binding.btnSync.setOnClickListener { SyncEngine.syncNow() }
        binding.btnStop.setOnClickListener { SyncEngine.stop(null) }
        binding.btnLogout.setOnClickListener { Logic.logout() }
        binding.btnSkip.setOnClickListener { onBtnContinue() }
        binding.txtSyncLogs.setOnClickListener { Logic.openList("lastSyncLogs") }

        SyncEngine.status.observe(viewLifecycleOwner) { onSyncEngineStatusChanged(it) }
        SyncEngine.progress.observe(viewLifecycleOwner) { binding.txtSyncProgress.text = it }
        SyncEngine.lastSyncLogs.observe(viewLifecycleOwner) { updateSyncEngineLogs(it) }
        Logic.timeFilter.observe(viewLifecycleOwner) { updateTimeRange(it) }

        updateUserInfo()

        // If history is unlimited and a historical module exists, the time range editor opens
        // unless Hawk already holds "tr_shown", and no sync starts here. Otherwise sync starts
        // immediately.
        if (!Permissions.hasHistoryLimit.read && Logic.modulesHistorical.isNotEmpty()) {
            if (!Hawk.contains("tr_shown")) {
                Logic.showTimeRangeEditor()
            }
        }
        else {
            SyncEngine.syncNow()
        }
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()

        mediaListObserver.subscribe()
        // propObservers is already filled at this point because onViewCreated runs before onStart.
        propObservers.forEach { it.subscribe() }
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()

        mediaListObserver.unsubscribe()
        propObservers.forEach { it.unsubscribe() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // Without clearing, the next onViewCreated would add a second set of observers bound to
        // destroyed views.
        propObservers.clear()
    }

    fun onBtnContinue() {
        AlertDialog.Builder(activity).setMessage("Skip initial data loading?").setPositiveButton(R.string.btn_ok) { _, _ ->
            Logic.skipInitialLoading()
        }.setNegativeButton(R.string.btn_cancel, null).show()
    }



    private fun onSyncEngineStatusChanged(status: SyncEngine.Status?) {
        Log.d(TAG, "onSyncEngineStatusChanged: $sePrevStatus => $status")

        // CONNECTED shows progress and stop, and a null status shows sync, skip and logout. Any
        // other status hides all of them.
        binding.txtSyncProgress.isVisible = status == SyncEngine.Status.CONNECTED
        binding.btnStop.isVisible = status == SyncEngine.Status.CONNECTED
        binding.btnSync.isVisible = status == null
        binding.btnSkip.isVisible = status == null

        // INVISIBLE rather than GONE keeps the logout button's space, so the layout does not
        // shift.
        binding.btnLogout.visibility = if(status == null) View.VISIBLE else View.INVISIBLE
        
        // Runs whenever the previously seen status was CONNECTED, so the login stage is
        // re-evaluated on the change that follows it.
        if (sePrevStatus == SyncEngine.Status.CONNECTED) {
            Logic.updateLoginStage()
        }
        if (Logic.loginStage.value == LoginStage.LOGGED_IN) {
        }

        sePrevStatus = status
    }

    fun updateSyncEngineLogs(syncLogs: List<SyncLog>?) {
        if (syncLogs != null) {
            var errsCount = 0
            syncLogs.forEach { if (it.error != null) errsCount++ }
            // A null list leaves the text unchanged; for example, 5 logs, 2 of them with an error,
            // give "5, err: 2".
            binding.txtSyncLogs.text = String.format("%d, err: %d", syncLogs.size, errsCount)
        }
    }

    fun updateUserInfo() {
        // A missing user or role is appended as the text "null".
        binding.txtUserName.text = StringBuilder().append(Logic.mMain.myUser?.name).append(", ").append(Logic.mMain.myRole?.name).toString()
    }

    fun updateTimeRange(timeFilter: TimeFilter?) {
        // Users whose reading is history-limited see a fixed depth in days. All others see the
        // editable range, or not_set when no filter exists.
        if (Permissions.hasHistoryLimit.read) {
            binding.txtAgeReadonly.text = "${Permissions.history_depth} days"
            binding.txtAgeReadonly.isVisible = true
            binding.txtAge.isVisible = false
        } else {
            if (timeFilter != null) {
                binding.txtAge.text = timeFilter.getText()
            } else {
                binding.txtAge.text = getString(R.string.not_set)
            }

            binding.txtAgeReadonly.isVisible = false
            binding.txtAge.isVisible = true
        }
    }

    fun updateDataState(txt: TextView, state: DataState?) {
        // For example, LOADED shows "loaded" on green and UPDATING shows "updating" on yellow.
        // Null shows "null" on white, as does any state not listed.
        txt.text = state?.toString()?.lowercase() ?: "null"
        txt.setBackgroundColor(when (state) {
            DataState.LOADING      -> Color.YELLOW
            DataState.LOADED       -> Color.GREEN
            DataState.UPDATING     -> Color.YELLOW
            else                   -> Color.WHITE
        })
    }


    /**
     * Each reported change refreshes the total, and the dirty count when a view for it was given.
     */
    inner class PropObserver(val list: PropList, val txtTotal: TextView, val txtDirty: TextView?) : Observer() {
        override fun onChanges(mtOld: Long) {
            txtTotal.text = "${list.size}"
            txtDirty?.text = "${list.getDirtySize()}"
        }

        fun subscribe() {
            list.subscribe(this)
        }

        fun unsubscribe() {
            list.unsubscribe(this)
        }
    }


    inner class MediaListObserver : LiveListObserver<Media>(MediaList) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {
        }
    }


}
