/*
 * A popup fragment records one manual reading for the sensor held by FSensor.objLive and inserts
 * it into the sensor data table of Logic.mSensors. onViewCreated wires the buttons and checkboxes
 * and prefills the values editor with the sensor's column names set to 0. onBtnSave then checks
 * the optional time, location and extra values, builds a SensorData with a new PropState, and
 * hides the popup only if that path throws nothing. The binding is valid only between onCreateView
 * and onDestroyView.
 */
package com.belnovo.org.modules.sensors

import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import com.belnovo.org.AMain
import com.belnovo.org.UtilsJSON
import com.belnovo.org.data.Loc
import com.belnovo.org.databinding.FSensorDataBinding
import com.belnovo.org.gps.GpsSensor
import com.belnovo.org.logic.Logic
import com.belnovo.org.props.PropState

import java.text.SimpleDateFormat
import java.util.Date

import org.json.JSONObject

class FData : Fragment() {

    private var _binding: FSensorDataBinding? = null
    /**
     * Throws if read outside the view lifecycle, since _binding is null before onCreateView and
     * after onDestroyView.
     */
    private val binding get() = _binding!!

    companion object {
        const val TAG = "myapp.FData"

        private const val TIME_FORMAT = "yyyy-MM-dd HH:mm"
        /**
         * One formatter is shared by every instance; its pattern has minute precision, so any
         * seconds are dropped.
         */
        private val timeFormat = SimpleDateFormat(TIME_FORMAT)


        fun show() {
            AMain.popupFragment.show(FData(), TAG)
        }

        fun hide() {
            AMain.popupFragment.hide(TAG)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, "onCreate")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(TAG, "onCreateView")
        _binding = FSensorDataBinding.inflate(LayoutInflater.from(context), container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(TAG, "onViewCreated")

        // buttons
        binding.viewFog.setOnClickListener { hide() }
        binding.btnClose.setOnClickListener { hide() }
        binding.btnCancel.setOnClickListener { hide() }
        binding.btnOK.setOnClickListener { onBtnSave() }

        // time?
        binding.checkTime.setOnCheckedChangeListener { cb, checked ->
            binding.editTime.visibility = if(checked) View.GONE else View.VISIBLE
            // Each toggle resets the text to the current minute, so a typed time is lost if the
            // box is toggled.
            binding.editTime.setText(timeFormat.format(Date()))
        }
        // extra data?
        binding.checkValues.setOnCheckedChangeListener { cb, checked ->
            binding.extraValues.visibility = if(checked) View.VISIBLE else View.GONE
        }


        // init
        binding.editTime.visibility = View.GONE
        binding.editTime.hint = TIME_FORMAT

        // prefill the values editor with the sensor's columns set to 0
        FSensor.objLive?.item?.sensor?.columns?.let { columns ->
            JSONObject().let { json ->
                columns.keys().forEach {
                    json.put(it, 0)
                }
                // Puts each key on its own line, e.g. {"a":0,"b":0} becomes {"a":0,\n"b":0}; a
                // comma inside a key name is split too.
                binding.editValues.setText(json.toString().replace(",", ",\n"))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }


    // ---------------- FUNCTIONS ----------------

    fun onBtnSave() {
        var time_ok = true
        var time = Date()
        binding.editTime.let {
            if(it.visibility == View.VISIBLE) {
                try {
                    val txt = it.text.toString()
                    time = timeFormat.parse(txt)!!
                    // The round trip rejects text that parse accepts loosely, such as a
                    // single-digit month or hour or trailing characters, because formatting it
                    // back gives a different string.
                    if(txt != timeFormat.format(time)) throw Exception("parsing error!")
                } catch (e:Exception) {
                    it.error = e.message
                    time_ok = false
                }
            }
        }

        var values_ok = true
        var append_loc: Location? = null
        if(binding.checkLocation.isChecked) {
            append_loc = GpsSensor.liveLocation.value
            if(append_loc == null) {
                // A checked location box with no known fix blocks the save instead of saving
                // without a location.
                Toast.makeText(context, "The current location is undefined", Toast.LENGTH_SHORT).show()
                values_ok = false
            }
        }
        var append_data: JSONObject? = null
        binding.editValues.let {
            if(it.visibility == View.VISIBLE) {
                try {
                    append_data = JSONObject()
                    val txt = binding.editValues.text.toString()
                    // Status and description are both required whenever the editor is visible; a
                    // non-integer status makes toInt throw, and that message marks the field.
                    if(binding.editValuesStatus.text.isEmpty()) throw Exception("Values are empty")
                    if(binding.editValuesDesc.text.isEmpty()) throw Exception("Values are empty")
                    UtilsJSON.putIntOrNull(append_data!!, "status", binding.editValuesStatus.text.toString().toInt())
                    UtilsJSON.putStringOrNull(append_data!!, "descr", binding.editValuesDesc.text.toString())
                    // The placeholder text is skipped, while user keys are copied after status and
                    // descr, so a "status" key overwrites the parsed one.
                    if(txt != "{ \"name\" : value }") {
                        val json = JSONObject(txt)
                        json.keys().forEach { key ->
                            append_data!!.put(key, json.get(key))
                        }
                    }
                } catch (e: Exception) {
                    // Invalid values mark the values field and nothing is written.
                    it.error = e.message
                    values_ok = false
                }
            }
        }

        if(values_ok && time_ok) {
            try {
                val state = PropState()

                // sensor data table
                val sensor_id = FSensor.objLive!!.item.id
                val sensor_time = time.time
                // append_data stays null when the values editor is hidden, so an empty object is
                // stored instead.
                val sensor_data = append_data ?: JSONObject()

                val data = SensorData(state, sensor_id, sensor_time, sensor_data)

                if(append_loc != null) {
                    data.loc = Loc(append_loc)
                }
                if(append_data != null) {
                    data.data = append_data!!
                }

                Logic.mSensors?.let {
                    // If mSensors or its sensor_data is null, nothing is inserted, yet the popup
                    // still hides.
                    it.sensor_data?.insert(data)
                }

                hide()
            } catch (e:Exception) {
                // Any failure, including a null FSensor.objLive, is shown as an error and leaves
                // the popup open.
                AMain.instance?.showError(e.toString())
            }
        }
    }

}
