/*
 * Settings popup that mirrors app-wide preferences held in Logic and Frontend, and writes the
 * user's changes back to them. In onViewCreated each control is wired twice: an observer on the
 * shared value sets the control's state, and the control's listener passes the user's choice to
 * the matching change method. Buttons for optional features and historical time ranges are hidden
 * when those modules are absent, and onStart decides the time range button again against the
 * history permission. A background coroutine compares the installed version with the server's and
 * shows an update notice when the installed one is lower.
 */
package com.belnovo.org.modules.main

import android.app.AlertDialog
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.Frontend
import com.belnovo.org.R
import com.belnovo.org.SubpageAnimations
import com.belnovo.org.data.GeoPositionFormat
import com.belnovo.org.data.LocationFormat
import com.belnovo.org.data.TimeFilter
import com.belnovo.org.data.UTMFormat
import com.belnovo.org.databinding.FSettingsBinding
import com.belnovo.org.logic.Logic
import com.belnovo.org.storage.Backend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FSettings : Fragment() {
    companion object {
        const val TAG = "myapp.FSettings"

        /**
         * Opens a new instance through the shared popup host in AMain, keyed by TAG so that hide
         * closes the same popup.
         */
        fun show() {
            AMain.Companion.popupFragment.show(FSettings(), TAG)
        }
        fun hide() {
            AMain.Companion.popupFragment.hide(TAG)
        }
    }

    private var _binding: FSettingsBinding? = null
    /**
     * Throws if read before onCreateView has inflated the layout, so every method below assumes
     * the view already exists.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        _binding = FSettingsBinding.inflate(
            LayoutInflater.from(context), container, false)
        return binding.root
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // --- events ---

            binding.btnClose.setOnClickListener { hide() }
        // Runs on every view creation, so each opening of the popup asks the server again.
        checkForNewVersion()

        // features
        val mFeatures = Logic.mFeatures
        if (mFeatures != null) {
            // Closes the settings popup before showing the categories page.
            binding.btnFeaturesCats.setOnClickListener {
                hide()
                mFeatures.showCats(SubpageAnimations.REPLACE)
            }
        } else {
            binding.btnFeaturesCats.visibility = View.GONE
        }

        // historical data
        if (Logic.modulesHistorical.isNotEmpty()) {
            // Without historical modules the time range button is removed; onStart can still
            // change this.
            binding.btnTimeRange.setOnClickListener {
                hide()
                Logic.showTimeRangeEditor()
            }
        } else {
            binding.btnTimeRange.visibility = View.GONE
        }

        Logic.timeFilter.observe(viewLifecycleOwner) { timefilter -> updateTimeRange(timefilter) }

        // Setting isChecked from an observer fires the checked-change listener when the state
        // differs, so each Logic value is passed back through its own change method; the switches
        // below follow the same pairing.
        Logic.isCutomLocationMarker.observe(viewLifecycleOwner) { isCustomLocationMarker -> binding.switchCustomLocationMarker.isChecked = isCustomLocationMarker }
        binding.switchCustomLocationMarker.setOnCheckedChangeListener { buttonView, isChecked -> Logic.changeIsCustomLocationMarker(isChecked) }

        Logic.isSimpleMenuVisible.observe(viewLifecycleOwner) { isSimpleMenuVisible -> binding.switchSimpleMenuVisibility.isChecked = isSimpleMenuVisible }
        binding.switchSimpleMenuVisibility.setOnCheckedChangeListener { buttonView, isChecked -> Logic.changeIsSimpleMenuVisible (isChecked) }

        Logic.newDataInformation.observe(viewLifecycleOwner) { newDataInformation -> binding.switchNewDataNotification.isChecked = newDataInformation }
        binding.switchNewDataNotification.setOnCheckedChangeListener { buttonView, isChecked -> Logic.changeNewDataNotification(isChecked) }

        Logic.enableLifePulse.observe(viewLifecycleOwner){
                enableLifePulse ->
            binding.switchLifePulse.isChecked = enableLifePulse
            // Each value delivered here, including the current one when the view becomes active,
            // also starts or stops the background service worker, so opening settings applies that
            // choice again.
            if(enableLifePulse == true)
                Logic.startServiceViaWorker()
            else
                Logic.stopServiceWorker()
        }
        binding.switchLifePulse.setOnCheckedChangeListener{ _, isChecked -> Logic.changeEnablingLifePulse(isChecked)
        }

        Logic.geoPositionFormat.observe(viewLifecycleOwner) { geoPositionFormat -> binding.latLongGroup.check(when(geoPositionFormat) {
            GeoPositionFormat.DEG -> R.id.posDeg
            GeoPositionFormat.DEG_MIN -> R.id.posDegMin
            GeoPositionFormat.DEG_MIN_SEC -> R.id.posDegMinSec
        }) }
        // Unknown radio ids fall back to DEG, the first option.
        binding.latLongGroup.setOnCheckedChangeListener { group, checkedId -> Logic.changeGeoPositionFormat(
            when (checkedId) {
                R.id.posDeg -> GeoPositionFormat.DEG
                R.id.posDegMin -> GeoPositionFormat.DEG_MIN
                R.id.posDegMinSec -> GeoPositionFormat.DEG_MIN_SEC
                else -> GeoPositionFormat.DEG
            }
        ) }

        Logic.locationFormat.observe(viewLifecycleOwner) { locationFormat -> binding.locationFormat.check(when (locationFormat) {
            LocationFormat.LATLONG -> R.id.latLongOpt
            LocationFormat.UTM -> R.id.utmOpt
        })
            // Only the option group for the selected format is shown: choosing UTM hides the
            // degree choices and shows the UTM ones.
            if (locationFormat == LocationFormat.LATLONG)
            {
                binding.latLongOptItems.visibility = View.VISIBLE
                binding.utmOptItems.visibility = View.GONE
            }
            else
            {
                binding.latLongOptItems.visibility = View.GONE
                binding.utmOptItems.visibility = View.VISIBLE
            }
        }
        binding.locationFormat.setOnCheckedChangeListener { _, checkedId -> Logic.changeLocationFormat(
            when (checkedId) {
                R.id.latLongOpt -> LocationFormat.LATLONG
                R.id.utmOpt -> LocationFormat.UTM
                else -> LocationFormat.LATLONG
            }
        ) }

        // KENYA is the only UTM format, so both mappings resolve to it whatever id is checked.
        Logic.utmFormat.observe(viewLifecycleOwner) { utmFormat -> binding.utmGroup.check(when (utmFormat) {
            UTMFormat.KENYA -> R.id.kenya
        })
        }
        binding.utmGroup.setOnCheckedChangeListener { group, checkedId -> Logic.changeUTMFormat(
            when (checkedId) {
                R.id.kenya -> UTMFormat.KENYA
                else -> UTMFormat.KENYA
            }
        ) }

        // Frontend settings follow the same observe-and-write pattern, except that the map type is
        // picked through a dialog and the auto-follow switch writes straight to Frontend.
        Frontend.settings.observe(viewLifecycleOwner) { settings -> updateFrontendSettings(settings) }
        binding.txtMapType.setOnClickListener { editMapType() }
        binding.switchAutoFollowMode.setOnCheckedChangeListener { _, isChecked -> Frontend.setAutofollow(isChecked) }
    }
    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart")

        // Runs after onViewCreated on every start, so its choice replaces the visibility set
        // there when historical modules exist; a null permission counts as no limit.
        if (Permissions.hasHistoryLimit.read == true) binding.btnTimeRange.visibility = View.GONE
        else if (Logic.modulesHistorical.isNotEmpty()) binding.btnTimeRange.visibility = View.VISIBLE
    }

    fun updateTimeRange(timeFilter: TimeFilter?) {
        // A null filter shows "???" instead of a range text.
        if (timeFilter!= null) binding.txtAge.text = timeFilter?.getText()
        else binding.txtAge.text = "???"
    }

    fun updateFrontendSettings(settings: Frontend.Settings) {
        // settings.mapType is used as an index into Frontend.mapTypes, so it must stay within that
        // array's bounds.
        binding.txtMapType.text = Frontend.mapTypes [settings.mapType]
        binding.switchAutoFollowMode.isChecked = settings.autoFollow
    }

    fun editMapType() {
        // Without an attached activity no dialog can be built, so the tap is ignored.
        if (this.activity == null) return
        AlertDialog.Builder(this.activity)
            .setTitle("Map Type")
            .setItems(Frontend.mapTypes) { dialog, which ->
                Log.d(TAG, "onMapTypeEdit $which")
                try {
                    // which is the position of the tapped item in Frontend.mapTypes; any failure
                    // while applying it is shown as a toast with the exception message.
                    Frontend.setMapType(which)
                } catch (e: Exception) {
                    Frontend.showErrorToast(requireActivity(), e.message)
                }
            }
            .show()

    }
    private fun checkForNewVersion() {
        try {
        // The network call runs on the IO dispatcher inside getVersionFromServer, and the view is
        // touched only after switching back to Main.
        GlobalScope.launch {
            val latestVersion = getVersionFromServer()
            val currentVersion =
                AMain.instance!!.packageManager.getPackageInfo(AMain.instance!!.packageName, 0).versionName
            withContext(Dispatchers.Main) {
                // The update notice shows only when the installed version is lower than the
                // server's, compared part by part as numbers; with the fallback "1", an installed
                // "1.2" is not lower, so the notice stays hidden.
                if (isVersionLower(currentVersion.toString(), latestVersion))
                    binding.appVersion.visibility = View.VISIBLE
                else
                    binding.appVersion.visibility = View.GONE
                binding.textAppVersion.text = currentVersion
            }
        }
        } catch (e: Exception) {
            Log.e(TAG, "checkForNewVersion: ", e)
        }
    }
    /**
     * Compares dot-separated versions part by part, reading only the leading digits of each part,
     * so a part like "3b" reads as 3 and a missing or non-numeric part reads as 0. For example,
     * "1.9" against "1.10" gives [1,9] and [1,10], and 9 < 10 returns true. "2.0" against "2.0.1"
     * pads the shorter list with 0 and returns true at the third part. Equal versions return
     * false.
     */
    private fun isVersionLower(current: String, latest: String): Boolean {
        val a = current.split(".").map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        val b = latest.split(".").map { it.takeWhile { c -> c.isDigit() }.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x < y
        }
        return false
    }
    private suspend fun getVersionFromServer(): String = withContext(Dispatchers.IO) {
        try {
            // A reply such as "v1.4" splits into two parts. A reply without "v" has only one part,
            // so reading index 1 throws and the catch returns the fallback; network errors end the
            // same way.
            val version = Backend.api.getAppCurrentVersion().split("v")
            version[1] // the part after the "v"
        } catch (e: Exception) {
            // Handle any potential errors fetching the version
            Log.e(TAG, "Error fetching version from server: ${e.message}", e)
            ("1") // fallback version
        }
    }

}
