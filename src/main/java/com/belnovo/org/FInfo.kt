/*
 * Builds a popup panel that shows status and settings for the modules, media, GPS sensor, tracker,
 * BLE scanner, live data, sync engine and map frontend, and lets the user edit them. onViewCreated
 * first builds one row per module and one row per prop list, then attaches LiveData observers tied
 * to viewLifecycleOwner; each observer calls an update method that writes into the binding. The
 * media and prop-list observers use their own subscribe mechanism, so they are attached in onStart
 * and detached in onStop. Each edit method opens an input or choice dialog and passes the chosen
 * value to a setter; the shown value changes only when the matching settings LiveData emits again.
 * The binding lives from onCreateView to onDestroyView, and every update method assumes it is set.
 */
package com.belnovo.org

import android.app.AlertDialog
import android.graphics.Color
import android.graphics.Paint
import android.location.Location
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ToggleButton
import androidx.fragment.app.Fragment
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.databinding.FInfoBinding
import com.belnovo.org.databinding.ItemInfoModuleBinding
import com.belnovo.org.databinding.ItemInfoPropBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.gps.Tracker
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.live.Observer
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.logic.SyncEngine
import com.belnovo.org.logic.SyncLog
import com.belnovo.org.media.Media
import com.belnovo.org.media.MediaList
import com.belnovo.org.media.MediaState
import com.belnovo.org.modules.live.MLive
import com.belnovo.org.props.DataState
import com.belnovo.org.props.PropList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Everything that reads `binding` must run between onCreateView and onDestroyView, or the `!!`
 * getter throws.
 */
class FInfo : Fragment() {

    companion object {
        private const val TAG = "myapp.FInfo"

        /**
         * TAG is the key for both show and hide, so the two calls must use the same value to refer
         * to the same popup.
         */
        fun show() {
            AMain.popupFragment.show(FInfo(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    // === bindings ===

    private var _binding: FInfoBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView. Reading it outside that window throws
     * a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Holds only the most recently inflated module header. Each pass of the module loop in
     * onViewCreated overwrites it.
     */
    private var _itemInfoBinding: ItemInfoModuleBinding? = null
    private val itemInfoBinding get() = _itemInfoBinding!!

    /**
     * Like the module binding, this is overwritten for every prop-list row, so later code must not
     * read it to reach an earlier row.
     */
    private var _itemInfoPropBinding: ItemInfoPropBinding? = null
    private val itemInfoPropBinding get() = _itemInfoPropBinding!!

    val timeFormat = SimpleDateFormat("HH:mm:ss", Locale.UK)
    /**
     * Gives time, latitude and longitude to five decimals, then two spaces and accuracy rounded to
     * whole units. For example, 53.9, 27.566667 and accuracy 12.4 give "14:03:07 53.90000 27.56667
     * 12". The decimal separator follows the device's default locale.
     */
    fun formatLocation(l: Location):String = String.format("%s %.5f %.5f  %.0f",
        timeFormat.format(Date(l.time)), l.latitude, l.longitude, l.accuracy)

    // === observers ===

    inner class MediaListObserver : LiveListObserver<Media>(MediaList) {
        // Recounts the whole list on every change and ignores mtOld. Items in any other state are
        // counted only in the total. With 5 items (2 loaded, 1 created, 1 absent, 1 other), total
        // shows 5 but the three counters sum to 4.
        override fun onChanges(mtOld: Long) {
            var cntAbsent = 0
            var cntLoaded = 0
            var cntCreated = 0
            for(item in MediaList.getIterator()) {
                val state = item.item.state
                when (state) {
                    MediaState.ABSENT -> cntAbsent++
                    MediaState.LOADED -> cntLoaded++
                    MediaState.CREATED -> cntCreated++
                    else -> {}
                }
            }

            binding.mediaTotal.text = MediaList.size.toString()
            binding.mediaAbsent.text = cntAbsent.toString()
            binding.mediaLoaded.text = cntLoaded.toString()
            binding.mediaCreated.text = cntCreated.toString()
        }

        // Left empty because onChanges rebuilds all counters from the full list.
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {}
    }

    val mediaListObserver = MediaListObserver()

    /**
     * Ties one PropList to the total and dirty TextViews of its own row. The fragment calls
     * subscribe in onStart and unsubscribe in onStop.
     */
    inner class PropObserver(val list: PropList, val txtTotal: TextView, val txtDirty: TextView): Observer() {

        fun subscribe() = list.subscribe(this)
        fun unsubscribe() = list.unsubscribe(this)

        override fun onChanges(mtOld: Long) {
            txtTotal.text = list.size.toString()
            txtDirty.text = list.getDirtySize().toString()
        }
    }

    /**
     * Filled in onViewCreated and emptied in onDestroyView. Without the clear, a recreated view
     * would append a second set of observers pointing at detached TextViews.
     */
    val propObservers = ArrayList<PropObserver>()


    // === events ===

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        _binding = FInfoBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d(TAG, "onViewCreated")
        val inflater = LayoutInflater.from(activity)

        // Appends to viewProps in order: a module header, then one row per prop list. Each list's
        // rows therefore sit directly under its module's name.
        for(module in Logic.modules) {
            _itemInfoBinding = ItemInfoModuleBinding.inflate(LayoutInflater.from(context), binding.viewProps, false)
            itemInfoBinding.txtName.text = module.name
            binding.viewProps.addView(itemInfoBinding.root)

            for (list in module.props) {
                _itemInfoPropBinding = ItemInfoPropBinding.inflate(LayoutInflater.from(context), binding.viewProps, false)

                binding.viewProps.addView(itemInfoPropBinding.root)

                itemInfoPropBinding.txtLabel.text = list.type.name

                val liveDataState = list.loader.dataState
                val txtState = itemInfoPropBinding.txtState
                // txtState is copied to a local first, so this lambda keeps updating its own row
                // after _itemInfoPropBinding moves on to the next one.
                liveDataState.observe(viewLifecycleOwner) { value -> updateDataState(txtState, value) }

                // The TextViews are captured now for the same reason. The observer is not
                // subscribed until onStart.
                propObservers.add(PropObserver(list, itemInfoPropBinding.txtTotal, itemInfoPropBinding.txtDirty))
            }
        }

        binding.btnClose.setOnClickListener { hide() }
        binding.btnLogout.setOnClickListener {
            // Logout runs before the popup is hidden. The same order holds for force logout below.
            Logic.logout()
            hide()
        }
        binding.btnForceLogout.setOnClickListener {
            Logic.forceLogout()
            hide()
        }

        binding.txtAge.setOnClickListener { Logic.showTimeRangeEditor() }
        binding.txtSensorMinTime.setOnClickListener { editSensorMinTime() }
        binding.txtSensorMaxAccuracy.setOnClickListener { editSensorMaxAccuracy() }
        binding.txtSensorLocExpiration.setOnClickListener { editSensorLocExpiration() }
        binding.txtTrackMinDistance.setOnClickListener { editTrackerMinDistance() }
        binding.txtMapType.setOnClickListener { editMapType() }
        binding.txtLineWidth.setOnClickListener { editMapLineWidth() }
        binding.txtAutoFollow.setOnClickListener { editMapAutofollow() }

        binding.mediaImageSize.setOnClickListener { editImageSize() }
        binding.btnSyncNow.setOnClickListener { SyncEngine.syncNow() }
        binding.txtSyncLogs.setOnClickListener { Logic.openList("lastSyncLogs") }

        // Underlined to mark these three labels as clickable links to the lists opened below.
        binding.objects.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.tracks.paintFlags = Paint.UNDERLINE_TEXT_FLAG
        binding.media.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        binding.objects.setOnClickListener { Logic.openList("objects") }
        binding.tracks.setOnClickListener { Logic.openList("pathes") }
        binding.media.setOnClickListener { Logic.openList("media") }

        // These three are read once, not observed. They only refresh when the view is created
        // again.
        updateWorkspace()
        updateAuth()
        updateUserInfo()

        // === observe ===

        Logic.timeFilter.observe(viewLifecycleOwner) { updateTimeRange(it) }

        MediaList.isLoading.observe(viewLifecycleOwner) { updateToggle(binding.mediaState, it) }
        MediaList.settings.observe(viewLifecycleOwner) { updateMediaSettings(it) }
        binding.mediaSync.setOnClickListener { MediaList.sync() }

        GpsSensor.liveStatus.observe(viewLifecycleOwner) { updateSensorStatus(it) }
        GpsSensor.liveLocation.observe(viewLifecycleOwner) { updateSensorLocation(it) }
        // Null settings are skipped, so the previous values stay on screen.
        GpsSensor.liveSettings.observe(viewLifecycleOwner) { it?.let { updateSensorSettings(it) } }

        Tracker.isStarted.observe(viewLifecycleOwner) { updateTrackerStatus(it) }
        Tracker.settings.observe(viewLifecycleOwner) { updateTrackerSettings(it) }

        // Without BLE setup, the whole BLE section is hidden and no observers or listeners are
        // attached.
        Logic.mBle.let { bleSetup ->
            if(bleSetup != null) {
                binding.bleDeviceName.text = bleSetup.scanFilter.asText()

                bleSetup.bleScanner.isActive.observe(viewLifecycleOwner) { updateToggle(binding.bleActive, it) }
                bleSetup.bleScanner.error.observe(viewLifecycleOwner) { binding.bleError.text = it }

                // When updateToggle changes isChecked programmatically, this listener also fires,
                // so setActive receives the state that was just observed.
                binding.bleActive.setOnCheckedChangeListener { _,on -> bleSetup.setActive(on) }

            }
            else
                binding.bleView.visibility = View.GONE
        }

        // Same pattern as the BLE block: null hides the live section, otherwise settings, state
        // and controls are wired.
        Logic.mLive.let { bleSetup ->
            if(bleSetup != null) {
                bleSetup.getSettings().observe(viewLifecycleOwner) { updateLiveSettings(it) }
                bleSetup.isActive.observe(viewLifecycleOwner) { updateToggle(binding.liveActive, it) }

                binding.liveActive.setOnCheckedChangeListener { _,on -> bleSetup.setActive(on) }
                // The autoStart toggle is also set from updateLiveSettings. That echo reaches
                // setAutoStart the same way the BLE toggle reaches setActive.
                binding.liveAutoStart.setOnCheckedChangeListener { _,on -> bleSetup.setAutoStart(on) }
                binding.liveInterval.setOnClickListener { editLiveInterval() }
            }
            else
                binding.liveView.visibility = View.GONE
        }

        SyncEngine.let { syncEngine ->
            syncEngine.syncDelay.observe(viewLifecycleOwner) { updateSyncDelay(it) }
            syncEngine.settings.observe(viewLifecycleOwner) { it?.let { updateSyncSettings(it) } }
            syncEngine.status.observe(viewLifecycleOwner) { updateSyncEngineStatus(it) }
            syncEngine.progress.observe(viewLifecycleOwner) { binding.txtSyncProgress.text = it }
            syncEngine.lastSyncLogs.observe(viewLifecycleOwner) { updateSyncEngineLogs(it) }
            // updateSyncSettings sets isChecked, which also fires this listener and passes the
            // observed value back to setAutoStart.
            binding.syncAutoStart.setOnCheckedChangeListener { _,on -> syncEngine.setAutoStart(on) }
            binding.txtSyncInterval.setOnClickListener { editSyncInterval() }

        }

        Frontend.settings.observe(viewLifecycleOwner) { updateFrontendSettings(it) }

    }

    /**
     * onViewCreated has already filled propObservers by this point, so every row's observer gets
     * subscribed.
     */
    override fun onStart() {
        Log.d(TAG, "onStart")
        super.onStart()

        MediaList.subscribe(mediaListObserver)
        for(it in propObservers)
            it.subscribe()
    }

    /**
     * Mirrors onStart exactly. This keeps the list observers from writing to the binding while the
     * fragment is stopped, and onStop always runs before onDestroyView.
     */
    override fun onStop() {
        Log.d(TAG, "onStop")
        super.onStop()

        MediaList.unsubscribe(mediaListObserver)
        for(it in propObservers)
            it.unsubscribe()
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only _binding is cleared here. Any LiveData observers tied to viewLifecycleOwner are
        // removed by the lifecycle at this point.
        _binding = null
        propObservers.clear()
    }

    // === updaters ===

    fun updateWorkspace() {
        val ws = AuthSystem.workspace
        // Shows "???" when there is no workspace.
        binding.txtWorkspace.text = if(ws != null) ws.name else "???"
    }

    fun updateAuth() {
        // When auth is null, the user id and module fields keep whatever the layout shows.
        AuthSystem.auth.let { auth ->
            if (auth != null) {
                binding.txtUserId.text = "#" + auth.id
                // Joins the module names with ", ". For example, [a, b, c] gives "a, b, c" and an
                // empty list gives "".
                var modules = ""
                var mdv = ""
                for(m in auth.modules) {
                    modules = modules + mdv + m
                    mdv = ", "
                }
                binding.txtModules.text = modules
            }
        }
    }

    fun updateUserInfo() {
        // A null user or role leaves the corresponding fields untouched.
        Logic.mMain.myUser.let{
            if(it != null)
                binding.txtUserName.text = it.name
        }

        Logic.mMain.myRole.let {
            if(it != null) {
                binding.txtRole.text = it.name
                binding.txtRoleId.text = "#" + it.id
            }
        }

        // The listener is set here, so it is attached only when updateUserInfo runs.
        binding.btnPermissions.setOnClickListener { onBtnPermissions() }

    }

    /**
     * Collects the key names of the role's permissions and lists them in a plain dialog. With no
     * role or no permissions, the dialog opens with an empty list.
     */
    fun onBtnPermissions() {
        val perm = ArrayList<CharSequence>()

        Logic.mMain.myRole.let {
            if(it != null)
                // The permEnd label lets the null check return from this let block only, not from
                // onBtnPermissions.
                it.permissions.let permEnd@ {
                    if(it == null)
                        return@permEnd

                    // This rebinds `it` to the key iterator, shadowing the permissions value for
                    // the rest of the block.
                    val it = it.keys()
                    if(it != null) while(it.hasNext()) {
                        perm.add(it.next())
                    }
                }
        }

        // The item listener is null, so the permissions are display-only.
        val dialog = AlertDialog.Builder(activity)
            .setTitle("My Permissions")
            .setItems(perm.toTypedArray(), null)
            .setPositiveButton("OK", null)
        dialog.show()
    }

    fun updateTimeRange(tr: TimeFilter?) {
        if(tr != null)
            binding.txtAge.text = tr.getText()
        else
            binding.txtAge.text = getString(R.string.not_set)
    }

    /**
     * Null status is shown as inactive in black. Running is blue, and both error states are red.
     */
    fun updateSensorStatus(status: GpsSensor.Status?) {
        when(status) {
            null -> {
                binding.txtSensorStatus.setText(getString(R.string.inactive))
                binding.txtSensorStatus.setTextColor(Color.BLACK)
            }
            GpsSensor.Status.RUNNING -> {
                binding.txtSensorStatus.setText(getString(R.string.running))
                binding.txtSensorStatus.setTextColor(Color.BLUE)
            }
            GpsSensor.Status.ERROR_NO_PERMISSIONS -> {
                binding.txtSensorStatus.setText(getString(R.string.no_permissions))
                binding.txtSensorStatus.setTextColor(Color.RED)
            }
            GpsSensor.Status.ERROR_PROVIDER_DISABLED -> {
                binding.txtSensorStatus.setText(getString(R.string.provider_disabled))
                binding.txtSensorStatus.setTextColor(Color.RED)
            }
        }
    }

    /**
     * A fresh fix is shown in blue. With no current fix, it falls back to the sensor's last known
     * location, prefixed "last:", in dark gray.
     */
    fun updateSensorLocation(loc: Location?) {
        if(loc != null) {
            binding.txtSensorLocation.text = formatLocation(loc)
            binding.txtSensorLocation.setTextColor(Color.BLUE)
        }
        else {
            val lastLoc = GpsSensor.lastKnownLocation
            if(lastLoc != null)
                binding.txtSensorLocation.text = "last:" + formatLocation(lastLoc)
            else
                binding.txtSensorLocation.text = "last: ???"

            binding.txtSensorLocation.setTextColor(Color.DKGRAY)
        }
    }

    fun updateSensorSettings(settings: GpsSensor.Settings) {
        binding.txtSensorMinTime.text = String.format("%d", settings.minTime)
        // Accuracy is rounded to whole units, for example 7.6 shows as "8".
        binding.txtSensorMaxAccuracy.text = String.format("%.0f", settings.maxAccuracy)
        binding.txtSensorLocExpiration.text = String.format("%d", settings.locationExpirationTime)
    }

    fun editSensorMinTime() {
        // requireActivity below throws when the fragment is detached, so the method returns early
        // instead. The dialog is prefilled with the currently displayed text.
        if(activity == null) return
        DInput.create("GPS Sensor Min Time ", InputType.TYPE_CLASS_NUMBER, binding.txtSensorMinTime.text.toString()) {
            // The entered value goes straight to the sensor. This field refreshes only when
            // liveSettings emits again.
            GpsSensor.setMinTime(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun editSensorMaxAccuracy() {
        if(activity == null) return
        DInput.create("GPS Sensor Max Accuracy", InputType.TYPE_CLASS_NUMBER, binding.txtSensorMaxAccuracy.text.toString()) {
            GpsSensor.setMaxAccuracy(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun editSensorLocExpiration() {
        if(activity == null) return
        DInput.create("Location Expiration Time", InputType.TYPE_CLASS_NUMBER, binding.txtSensorLocExpiration.text.toString()) {
            GpsSensor.setLocExpiration(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun updateTrackerSettings(settings: Tracker.Settings) {
        binding.txtTrackMinDistance.text = String.format("%.0f", settings.minDistance)
    }

    /**
     * Null is treated the same as false and shown as stopped.
     */
    fun updateTrackerStatus(isActive: Boolean?) {
        if(isActive == true) {
            binding.txtTrackerStatus.setText(getString(R.string.started))
            binding.txtTrackerStatus.setTextColor(Color.BLUE)
        }
        else {
            binding.txtTrackerStatus.setText(getString(R.string.stopped))
            binding.txtTrackerStatus.setTextColor(Color.DKGRAY)
        }
    }

    fun editTrackerMinDistance() {
        if(activity == null) return
        // The current minimum distance is already rounded by updateTrackerSettings, so the prefill
        // shows the rounded figure.
        DInput.create("Tracker Min Distance", InputType.TYPE_CLASS_NUMBER, binding.txtTrackMinDistance.text.toString()) {
            Tracker.setMinDistance(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun updateLiveSettings(settings: MLive.Settings) {
        binding.liveInterval.text = String.format("%d", settings.fixInterval)
        binding.liveAutoStart.isChecked = settings.autoStart
    }

    fun editLiveInterval() {
        if(activity == null) return
        DInput.create("Live data fix interval", InputType.TYPE_CLASS_NUMBER, binding.liveInterval.text.toString()) {
            // The safe call makes this a no-op if mLive is null. The button is only wired when it
            // is non-null.
            Logic.mLive?.setLiveInterval(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    /**
     * Null means stopped. CONNECTED and STOPPING both show red. calculateSyncStatistic runs after
     * every status change.
     */
    fun updateSyncEngineStatus(status: SyncEngine.Status?) {
        when(status) {
            null -> {
                binding.txtSyncStatus.setText(getString(R.string.stopped))
                binding.txtSyncStatus.setTextColor(Color.DKGRAY)
            }
            SyncEngine.Status.STARTED -> {
                binding.txtSyncStatus.setText(getString(R.string.started))
                binding.txtSyncStatus.setTextColor(Color.BLUE)
            }
            SyncEngine.Status.CONNECTED -> {
                binding.txtSyncStatus.setText(getString(R.string.connected))
                binding.txtSyncStatus.setTextColor(Color.RED)
            }
            SyncEngine.Status.STOPPING -> {
                binding.txtSyncStatus.setText(getString(R.string.stopping))
                binding.txtSyncStatus.setTextColor(Color.RED)
            }
        }
        calculateSyncStatistic()
    }

    fun calculateSyncStatistic() {
    }
    /**
     * Counts the logs that carry an error. For example, 7 logs with 2 errors show "7, err: 2". A
     * null list leaves the text unchanged.
     */
    fun updateSyncEngineLogs(syncLogs: List<SyncLog>?) {
        if(syncLogs != null) {
            var n = 0
            for(log in syncLogs)
                if(log.error != null)
                    n++;

            binding.txtSyncLogs.text = String.format("%d, err: %d", syncLogs.size, n)
        }
    }

    /**
     * Converts milliseconds to whole seconds with half-up rounding. For example, 2500 shows "3"
     * and 1499 shows "1". Null means no sync has happened yet.
     */
    fun updateSyncDelay(delayMs: Long?) {
        if(delayMs == null)
            binding.txtSyncDelay.text = getString(R.string.not_synchronised_yet)
        else
            binding.txtSyncDelay.text = String.format("%.0f", delayMs / 1000.0)
    }

    fun updateSyncSettings(settings: SyncEngine.Settings) {
        binding.txtSyncInterval.text = String.format("%d", settings.syncInterval)
        binding.syncAutoStart.isChecked = settings.autoStart
    }

    fun editSyncInterval() {
        if(activity == null) return
        DInput.create("Sync Interval", InputType.TYPE_CLASS_NUMBER, binding.txtSyncInterval.text.toString()) {
            SyncEngine.setSyncInterval(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun updateMediaSettings(settings: MediaList.Settings) {
        binding.mediaImageSize.text = String.format("%d", settings.maxImageSize)
    }

    fun editImageSize() {
        if(activity == null) return
        DInput.create("Max Image Size", InputType.TYPE_CLASS_NUMBER, binding.mediaImageSize.text.toString()) {
            MediaList.setImageSize(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun updateFrontendSettings(settings: Frontend.Settings) {
        // settings.mapType is used as an index into Frontend.mapTypes, so it must be within that
        // array's bounds.
        binding.txtMapType.text = Frontend.mapTypes[settings.mapType]
        binding.txtLineWidth.text = String.format("%.0f", settings.lineWidth)
        binding.txtAutoFollow.text = settings.autoFollow.toString()
    }

    /**
     * The tapped item's index is passed to setMapType. Any exception it throws is shown as a toast
     * instead of crashing.
     */
    fun editMapType() {
        if(activity == null) return
        val dialog = AlertDialog.Builder(activity)
            .setTitle("Map Type")
            .setItems(Frontend.mapTypes) { _,which ->
                Log.d(TAG, "onMapTypeEdit $which")
                try {
                    Frontend.setMapType(which)
                }
                catch(e: Exception) {
                    Frontend.showErrorToast(requireActivity(), e.message)
                }
            }
        dialog.show()
    }

    fun editMapLineWidth() {
        if(activity == null) return
        DInput.create("Map Line Width", InputType.TYPE_CLASS_NUMBER, binding.txtLineWidth.text.toString()) {
            Frontend.setLineWidth(it)
        }.show(requireActivity().supportFragmentManager, "DInput")
    }

    fun editMapAutofollow() {
        if(activity == null) return
        val dialog = AlertDialog.Builder(activity)
            .setTitle("Map Auto Follow")
            .setItems(arrayOf<CharSequence>("true", "false")) { _,which ->
                Log.d(TAG, "onMapTypeEdit $which")
                try {
                    Frontend.setAutofollow(which == 0)
                }
                catch(e: Exception) {
                    Frontend.showErrorToast(requireActivity(), e.message)
                }
            }
        dialog.show()
    }

    /**
     * Null is treated as false, leaving the toggle unchecked.
     */
    fun updateToggle(txt: ToggleButton, state: Boolean?) {
        txt.isChecked = (state == true)
    }

    fun updateDataState(txt: TextView, state: DataState?) {
        // Locale.ROOT keeps the lowercase text the same on every device locale. A null state is
        // shown as "null" with a white background.
        txt.text = if(state != null) state.toString().lowercase(Locale.ROOT) else "null"
        // LOADING is pink, LOADED green and UPDATING yellow. Every other state, including null,
        // gets white.
        txt.setBackgroundColor(when(state) {
            DataState.LOADING -> Color.rgb(255, 150, 150)
            DataState.LOADED -> Color.GREEN
            DataState.UPDATING -> Color.YELLOW
            else -> Color.WHITE
        })

    }

}
