/*
 * A screen that starts a sync when its view is created and mirrors SyncEngine's status and
 * progress LiveData. CONNECTED shows the synchronizing text and progress, and STOPPING shows the
 * stopping text. Any other status, including null, is treated as finished: it shows either an
 * error count or success, and offers the logs button. The buttons open the last sync logs, stop
 * the engine or pop the back stack.
 */
package com.belnovo.org

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.databinding.FSyncBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine

class FSync : Fragment() {

    private var _binding: FSyncBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; it is cleared in onDestroyView.
     */
    private val binding get() = _binding!!
    private val TAG = "myapp.FSync"

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FSyncBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG,"onViewCreated")

        // Opens the list registered under the name "lastSyncLogs".
        binding.btnShowLogs.setOnClickListener { Logic.openList("lastSyncLogs") }
        binding.btnStop.setOnClickListener { SyncEngine.stop(null) }
        binding.btnClose.setOnClickListener { activity?.supportFragmentManager?.popBackStack() }

        // The observers are registered before syncNow so that status and progress from this run
        // reach the view.
        SyncEngine.status.observe(viewLifecycleOwner) { s -> updateSyncEngineStatus(s) }
        SyncEngine.progress.observe(viewLifecycleOwner){ binding.txtProgress.text = it }
        // This runs every time the view is created, including when the fragment returns from the
        // back stack.
        SyncEngine.syncNow()
    }

    fun updateSyncEngineStatus(status: SyncEngine.Status?) {
        when (status) {
            SyncEngine.Status.CONNECTED -> {
                binding.txtLoading.text = getString(R.string.synchronizing)
                binding.txtLoading.visibility = View.VISIBLE
                binding.txtProgress.visibility = View.VISIBLE
                binding.txtSuccess.visibility = View.GONE
                binding.txtSyncLogsError.visibility = View.GONE
                binding.btnShowLogs.visibility = View.GONE
                // Stop is hidden when autoStart is on; settings.value must be non-null here, or
                // the !! throws.
                binding.btnStop.visibility = if (SyncEngine.settings.value!!.autoStart) View.GONE else View.VISIBLE
            }
            SyncEngine.Status.STOPPING -> {
                binding.txtLoading.text = getString(R.string.stopping)
                binding.txtLoading.visibility = View.VISIBLE
                binding.txtProgress.visibility = View.VISIBLE
                binding.txtSuccess.visibility = View.GONE
                binding.txtSyncLogsError.visibility = View.GONE
                binding.btnShowLogs.visibility = View.GONE
                binding.btnStop.visibility = View.GONE
            }
            else -> {
                binding.txtLoading.visibility = View.GONE
                binding.txtProgress.visibility = View.GONE
                val syncLogs = SyncEngine.lastSyncLogs.value
                // Counts logs whose error is set. Example: three logs, one with an error, show
                // "Error number: 1"; with no logs, or none failing, the success text is shown
                // instead.
                var errCount = 0
                if (syncLogs != null)
                    for (log in syncLogs!!) {
                        if (log.error != null)
                            errCount++
                    }
                if (errCount > 0) {
                    binding.txtSyncLogsError.text = String.format("Error number: %d", errCount)
                    binding.txtSyncLogsError.visibility = View.VISIBLE
                    binding.txtSuccess.visibility = View.GONE
                } else {
                    binding.txtSyncLogsError.visibility = View.GONE
                    binding.txtSuccess.visibility = View.VISIBLE
                }
                binding.btnShowLogs.visibility = View.VISIBLE
                binding.btnStop.visibility = View.GONE
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
