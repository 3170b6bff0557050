/*
 * Shows the sync engine's state and settings in a popup and lets the user change them.
 * onViewCreated wires buttons and labels to Logic and SyncEngine actions, then observes their
 * values through viewLifecycleOwner, so the update methods stop receiving values once the view is
 * destroyed. Each update method writes one piece of state into the bound views. The sync-interval
 * editor opens an input dialog pre-filled with the interval currently on screen. The companion's
 * show and hide go through AMain.popupFragment with the same fixed tag.
 */
package com.belnovo.org

import android.graphics.Color
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.databinding.FInfoSyncBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import com.belnovo.org.modules.main.Permissions
import java.text.SimpleDateFormat
import java.util.Locale

class FInfoSync : Fragment() {
    private var _binding: FInfoSyncBinding? = null
    /**
     * Throws if used outside the window from onCreateView to onDestroyView, because _binding is
     * null there.
     */
    private val binding get() = _binding!!
    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.UK)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        _binding = FInfoSyncBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        binding.btnClose.setOnClickListener { hide() }

        // Permissions
        if (Permissions.hasHistoryLimit.read) {
            // With limited history read access, only a read-only label with the fixed depth is
            // shown. Otherwise the editable label opens the range editor and the read-only one is
            // hidden.
            binding.txtAgeReadonly.text = "${Permissions.history_depth} days"
            binding.txtAge.visibility = View.GONE
        } else {
            binding.txtAge.setOnClickListener { Logic.showTimeRangeEditor() }
            binding.txtAgeReadonly.visibility = View.GONE
        }
        
        binding.txtSyncInterval.setOnClickListener { editSyncInterval() }
        binding.btnSyncNow.setOnClickListener { SyncEngine.syncNow() }

        // add observers
        Logic.timeFilter.observe(viewLifecycleOwner) { updateTimeRange(it) }

        SyncEngine.syncDelay.observe(viewLifecycleOwner) { updateSyncDelay(it) }
        // Null settings are skipped, so the interval text and the auto-start switch keep their
        // last values.
        SyncEngine.settings.observe(viewLifecycleOwner) { it?.let { updateSyncSettings(it) } }
        SyncEngine.status.observe(viewLifecycleOwner) { updateSyncEngineStatus(it) }
        SyncEngine.progress.observe(viewLifecycleOwner) { binding.txtSyncProgress.text = it }
        SyncEngine.lastSyncLogs.observe(viewLifecycleOwner) { updateSyncEngineLogs(it) }

        // This listener also fires when updateSyncSettings sets isChecked and the state changes,
        // so a value arriving from settings is passed back into setAutoStart.
        binding.syncAutoStart.setOnCheckedChangeListener { button, isChecked -> SyncEngine.setAutoStart(isChecked) }

        binding.txtSyncLogs.setOnClickListener { Logic.openList("lastSyncLogs") }
    }

    fun updateTimeRange(timeFilter: TimeFilter?) {
        // The return inside apply leaves the method for a non-null filter, so only a null filter
        // reaches the "???" line.
        timeFilter?.apply {
            binding.txtAge.text = getText()
            return
        }
        binding.txtAge.text = "???"     // unknown
    }

    fun updateSyncEngineStatus(status: SyncEngine.Status?) {
        // A null status means manual mode. Any status not listed falls into the empty else and
        // leaves the previous text and colour.
        when (status) {
            null -> {
                binding.txtSyncStatus.text = getString(R.string.manual)
                binding.txtSyncStatus.setTextColor(Color.DKGRAY)
            }
            SyncEngine.Status.STARTED -> {
                binding.txtSyncStatus.text = getString(R.string.auto)
                binding.txtSyncStatus.setTextColor(Color.BLUE)
            }
            SyncEngine.Status.CONNECTED -> {
                binding.txtSyncStatus.text = getString(R.string.connected)
                binding.txtSyncStatus.setTextColor(Color.RED)
            }
            SyncEngine.Status.STOPPING -> {
                binding.txtSyncStatus.text = getString(R.string.stopping)
                binding.txtSyncStatus.setTextColor(Color.RED)
            }
            else -> {}
        }
        calculateSyncStatistic();
    }

    fun updateSyncEngineLogs(syncLogs: List<SyncLog>?) {
        syncLogs?.apply {
            // For example, three logs with one error show "3, err: 1". A null list leaves the text
            // unchanged.
            val errs = count { m -> m.error != null }   // count (err != null)
            binding.txtSyncLogs.text = String.format("%d, err: %d", size, errs)
        }
    }

    fun calculateSyncStatistic() {
    }

    fun updateSyncDelay(syncDelay: Long?) {
        // The delay is taken as milliseconds and shown in whole seconds. For example, 2500 gives
        // 2.5, which %.0f rounds half-up to "3".
        if (syncDelay == null)
            binding.txtSyncDelay.text = getString(R.string.not_synchronised_yet)
        else binding.txtSyncDelay.text = String.format("%.0f", syncDelay.toDouble() / 1000)
    }

    fun updateSyncSettings(settings: SyncEngine.Settings) {
        binding.txtSyncInterval.text = String.format("%d", settings.syncInterval)
        binding.syncAutoStart.isChecked = settings.autoStart
    }

    fun editSyncInterval() {
        activity?.apply {
            // The dialog's text comes back as a string and goes unparsed to setSyncInterval. The
            // number input type limits what can be typed.
            DInput.create("Sync Interval", InputType.TYPE_CLASS_NUMBER, binding.txtSyncInterval.text.toString()) { txt ->
                SyncEngine.setSyncInterval(txt)
            }.show(requireActivity().supportFragmentManager, "DInput")
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may live on.
        _binding = null
    }

    companion object {
        private const val TAG = "myapp.FInfoSync"

        /**
         * Each call shows a fresh instance. hide finds it by the same tag.
         */
        fun show() {
            AMain.popupFragment.show(FInfoSync(), "myapp.FInfoSync")
        }
        fun hide() {
            AMain.popupFragment.hide("myapp.FInfoSync")
        }
    }
}
