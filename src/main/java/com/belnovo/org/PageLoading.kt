/*
 * Shows the state of the initial data sync and lets the user drive it. SyncEngine status, progress
 * and logs, Logic.timeFilter and MediaList.settings are observed with viewLifecycleOwner, so
 * updates stop once the view is destroyed. Buttons start or stop a sync, log out, or skip loading
 * after a confirmation. sePrevStatus keeps the last status seen, so that leaving CONNECTED can
 * trigger Logic.updateLoginStage. The image-load radio group both reflects and writes
 * MediaList.imageLoadType.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.orhanobut.hawk.Hawk
import com.belnovo.org.data.LoginStage
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.databinding.PageLoadingBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import com.belnovo.org.media.MediaList
import com.belnovo.org.modules.main.Permissions

class PageLoading() : Fragment() {
    private var _binding: PageLoadingBinding? = null
    private val binding get() = _binding!!

    /**
     * Starts null, so the first status callback can never trigger updateLoginStage.
     */
    var sePrevStatus: SyncEngine.Status? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PageLoadingBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")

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
        MediaList.settings.observe(viewLifecycleOwner) {
            updateImageLoadType(it.loadType)
        }
        // When check() in updateImageLoadType changes the selection, it also fires this listener,
        // which writes the same type back to MediaList.imageLoadType.
        binding.rgrImageLoadType.setOnCheckedChangeListener { _, _ -> onImageLoadTypeChanged()}
        updateUserInfo()

        // The time range editor opens on its own only when history reading is not limited,
        // historical modules exist, and Hawk holds no "tr_shown" key. Nothing here writes that
        // key.
        if (!Permissions.hasHistoryLimit.read && Logic.modulesHistorical.isNotEmpty() && !Hawk.contains("tr_shown")) {
            Logic.showTimeRangeEditor()
        }
    }

    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()
    }

    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()
    }

    fun onBtnContinue() {
        val act = activity
        // Only the positive button calls skipInitialLoading; cancel just dismisses the dialog.
        AlertDialog.Builder(act)
            .setMessage("Skip initial data loading?")
            .setPositiveButton(R.string.btn_ok) {_, _ ->
                Logic.skipInitialLoading()
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    private fun onSyncEngineStatusChanged(status: SyncEngine.Status?) {
        Log.d(TAG, "onSyncEngineStatusChanged: $sePrevStatus => $status")
        // CONNECTED shows the progress view and the stop button. A null status shows skip and
        // logout, plus sync if data is not loaded yet. Any other status hides every control, and
        // logout goes INVISIBLE so it keeps its layout space.
        binding.viewProgress.visibility = if (status == SyncEngine.Status.CONNECTED) View.VISIBLE else View.GONE
        binding.btnStop.visibility = if (status == SyncEngine.Status.CONNECTED) View.VISIBLE else View.GONE
        binding.btnSync.visibility = if (status == null && !Logic.isDataLoaded()) View.VISIBLE else View.GONE
        binding.btnSkip.visibility = if (status == null) View.VISIBLE else View.GONE
        binding.btnLogout.visibility = if (status == null) View.VISIBLE else View.INVISIBLE

        // This compares the previous status, so a change from CONNECTED to null calls
        // updateLoginStage, and so does a repeated CONNECTED callback.
        if (sePrevStatus == SyncEngine.Status.CONNECTED) {
            Logic.updateLoginStage()
        }

        if (Logic.loginStage.value == LoginStage.LOGGED_IN) {
        }
        // This must stay last, so the next callback compares against this status.
        sePrevStatus = status
    }

    fun updateSyncEngineLogs(syncLogs: List<SyncLog>?) {
        if (syncLogs != null) {
            // Counts the entries whose error is not null. Five logs with two errors display "5,
            // err: 2". A null list leaves the text unchanged.
            var nerrors = 0
            for (log in syncLogs) {
                if (log.error != null) {
                    ++nerrors
                }
            }
            binding.txtSyncLogs.text = String.format("%d, err: %d", syncLogs.size, nerrors)
        }
    }

    fun updateUserInfo() {
        // A missing user or role sets null text, which the TextView shows as empty.
        binding.txtUserName.text = Logic.mMain.myUser?.name
        binding.txtUserRole.text = Logic.mMain.myRole?.name
    }

    fun updateTimeRange(timeFilter: TimeFilter?) {
        // The age row is shown only when history reading is not limited. A null filter falls back
        // to the not_set string.
        if (!Permissions.hasHistoryLimit.read) {
            if (timeFilter != null) {
                binding.txtAge.text = timeFilter.getText()
            } else {
                binding.txtAge.text = getString(R.string.not_set)
            }
            binding.viewAge.visibility = View.VISIBLE
        } else {
            binding.viewAge.visibility = View.GONE
        }
    }

    private fun updateImageLoadType(loadType: MediaList.ImageLoadType) {
        val imgId = when (loadType) {
            MediaList.ImageLoadType.LAZY -> R.id.radioImgLazy
            MediaList.ImageLoadType.PREVIEW -> R.id.radioImgPreview
            MediaList.ImageLoadType.LOAD -> R.id.radioImgLoad
        }
        binding.rgrImageLoadType.check(imgId)
    }

    private fun onImageLoadTypeChanged() {
        // Any unmatched id, including -1 when nothing is checked, maps to LAZY.
        MediaList.imageLoadType = when(binding.rgrImageLoadType.checkedRadioButtonId) {
            R.id.radioImgLazy -> MediaList.ImageLoadType.LAZY
            R.id.radioImgPreview -> MediaList.ImageLoadType.PREVIEW
            R.id.radioImgLoad -> MediaList.ImageLoadType.LOAD
            else -> MediaList.ImageLoadType.LAZY
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped with the view. Any access to binding after this point throws
        // until onCreateView runs again.
        _binding = null
    }

    companion object {
        const val TAG = "myapp.PageLoading"
    }
}
