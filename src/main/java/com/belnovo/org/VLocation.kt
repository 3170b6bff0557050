/*
 * Displays a Loc either as UTM text or as two formatted latitude/longitude lines, depending on
 * Logic.locationFormat, with a button that centres FMap on it. onViewCreated must run first to
 * bind the child views, and load then stores the location and refreshes the controls. A long press
 * opens the shared DInputText dialog, and only when isEditable is true and onEdit is set. On OK
 * the typed text is parsed with Utils.parseGeoPosition and handed to onEdit. The binding is
 * cleared on detach, so any later refresh or edit fails on binding access.
 */
package com.belnovo.org

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.belnovo.org.data.Loc
import com.belnovo.org.data.LocationFormat
import com.belnovo.org.databinding.VLocationBinding
import com.belnovo.org.gps.CoordinateConversion
import com.belnovo.org.logic.Logic
import com.belnovo.org.map.FMap

class VLocation(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var _binding: VLocationBinding? = null
    /**
     * Throws if read before onViewCreated or after onDetachedFromWindow.
     */
    private val binding get() = _binding!!
    var loc: Loc? = null
    var isEditable: Boolean = false
    var onEdit: ((Loc) -> Unit)? = null

    fun onViewCreated(view: View) {
        _binding = VLocationBinding.bind(view)

        binding.btnLocate.setOnClickListener {
            // Does nothing while no location is loaded.
            loc?.run {
                FMap.instance?.locatePoint(lat, lng)
            }
        }

        binding.txtLocation.setOnLongClickListener {
            onEdit()
            true
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        _binding = null
    }

    fun load(loc: Loc?) {
        this.loc = loc
        updateControls()
    }

    private fun updateControls() {
        val conversion = CoordinateConversion()
        if (Logic.locationFormat.value == LocationFormat.LATLONG) {
            binding.utm.visibility = GONE
            binding.latLong.visibility = VISIBLE
        } else {
            binding.latLong.visibility = GONE
            binding.utm.visibility = VISIBLE
        }
        loc?.let {
            Log.d(TAG, "updateControls: sjsbjs ${(Logic.locationFormat.value == LocationFormat.LATLONG)}")
            binding.txtLocation.setText(
                if (Logic.locationFormat.value == LocationFormat.UTM) {
                    conversion.latLon2UTM(it.lat, it.lng)
                }else
                    "%s\n%s\n".format(Utils.formatGeoPos(it.lat), Utils.formatGeoPos(it.lng))
            )
            binding.btnLocate.visibility = VISIBLE
        } ?: run {
            binding.txtLocation.text = context.getString(R.string.unknown)
            binding.btnLocate.visibility = INVISIBLE
        }
    }

    private fun onEdit() {
        if (!isEditable) {
            Toast.makeText(context, "You don't have permissions to edit this field", Toast.LENGTH_SHORT).show()
            return
        }
        if (onEdit == null) {
            Toast.makeText(context, "onEdit handler not set", Toast.LENGTH_SHORT).show()
            return
        }

        Log.d(TAG, "onEdit")
        // The dialog is set up through DInputText's shared properties before show, and it is
        // pre-filled with whatever text is currently shown.
        DInputText.title = "Geo position:"
        DInputText.inputType = InputType.TYPE_CLASS_TEXT
        DInputText.text = binding.txtLocation.text.toString()
        DInputText.onOK = { text: String ->
            run {
                Log.d("myapp.DInputText", "onEdit text:$text")
                val loc = Utils.parseGeoPosition(text)
                // The view's own loc is not changed here; only the callback receives the parsed
                // value.
                onEdit?.invoke(loc)
            }
        }
        DInputText.show()
    }

    companion object {
        const val TAG = "myapp.VLocation"
    }
}
