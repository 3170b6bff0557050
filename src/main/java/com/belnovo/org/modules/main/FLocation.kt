/*
 * Location popup that follows GpsSensor.liveLocation and shows latitude, longitude and a UTM
 * string from CoordinateConversion. While no location is known, all three fields show "???".
 * Tapping the fog or the close button hides it. Tapping a coordinate block copies the text
 * currently on screen rather than the raw location values.
 */
package com.belnovo.org.modules.main

import android.content.ClipData
import android.content.ClipboardManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.belnovo.org.AMain
import com.belnovo.org.Utils
import com.belnovo.org.databinding.FLocationBinding
import com.belnovo.org.gps.CoordinateConversion
import com.belnovo.org.gps.GpsSensor

/**
 * Shows location
 */
class FLocation : Fragment() {

    companion object {
        const val TAG = "myapp.FLocation"

        /**
         * Shows the fragment
         */
        fun show() {
            AMain.popupFragment.show(FLocation(), TAG)
        }

        /**
         * Hides the fragment
         */
        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }

    private var _binding: FLocationBinding? = null
    private val binding get() = _binding!!
    /**
     * Each fragment instance builds its own converter, which is used only in updateSensorLocation.
     */
    val coordinateConversion: CoordinateConversion = CoordinateConversion()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Log.d(TAG, "onCreateView")
        _binding = FLocationBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // The fog and the close button both call the companion hide, which removes this popup by
        // TAG.
        binding.viewFog.setOnClickListener { hide() }
        binding.btnClose.setOnClickListener { hide() }
        binding.viewLatLng.setOnClickListener {
            // Copies the displayed text with a single space between the two values, so with no fix
            // the clip is "??? ???".
            copyText(binding.txtLat.text.toString() + " " + binding.txtLng.text)
        }
        binding.viewUTM.setOnClickListener {
            copyText(binding.txtUTM.text.toString())
        }
        // Tied to viewLifecycleOwner, so updates follow the view's lifetime rather than the
        // fragment's.
        GpsSensor.liveLocation.observe(viewLifecycleOwner) { updateSensorLocation(it) }
    }

    /**
     * Updates coordinates
     */
    fun updateSensorLocation(location: Location?) {
        // A null location resets all three fields, so stale coordinates do not stay on screen.
        if (location != null) {
            binding.txtLat.text = Utils.formatGeoPos(location.latitude)
            binding.txtLng.text = Utils.formatGeoPos(location.longitude)
            binding.txtUTM.text =
                coordinateConversion.latLon2UTM(location.latitude, location.longitude)
        } else {
            binding.txtLat.text = "???"
            binding.txtLng.text = "???"
            binding.txtUTM.text = "???"
        }
    }

    /**
     * Copies text to the clipboard
     */
    fun copyText(text: String) {
        // requireContext throws if the fragment is detached. A null manager means nothing is
        // copied and no toast appears.
        val manager = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java)
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("coordinates", text))
            Toast.makeText(context, "Copied to the clipboard", Toast.LENGTH_SHORT).show()
        }
    }
}
