/*
 * Shows one rhino card read-only from its JSON, switching between the identified and unidentified
 * rows and showing the BLE row only when a ble_id is present. load returns the number of animals
 * the card stands for, and DirectViewer adds these up.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.UtilsJSON
import com.belnovo.org.databinding.DetailsCardRhinoViewerBinding
import org.json.JSONObject

class CardRhinoViewer(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs), CardViewer {
    private var _binding: DetailsCardRhinoViewerBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsCardRhinoViewerBinding.bind(view)
    }

    /**
     * Always returns 1, because a rhino card counts as one animal.
     */
    override fun load(json: JSONObject?): Int {
        binding.txtSightingType.text = Animal.getSightingType(json)

        val identified = json?.optString("identified")
        binding.txtIdentified.text = identified
        if (identified == "yes") {
            binding.txtId.text = json?.optString("id")

            val identifiedBy = Animal.getIdentifiedBy(json)
            binding.txtIdentifiedBy.text = identifiedBy

            binding.identifiedYes.visibility = View.VISIBLE
            binding.identifiedNot.visibility = View.GONE
        } else {
            binding.txtGender.text = Animal.getGender(json)
            binding.txtAge.text = Animal.getAge(json)

            binding.identifiedYes.visibility = View.GONE
            binding.identifiedNot.visibility = View.VISIBLE
        }

        val bleId = UtilsJSON.getLongOrNull(json, "ble_id")
        if (bleId != null) {
            // For example, ble_id 42 is shown as "#42".
            binding.txtBleId.text = "#$bleId"
            binding.rowBle.visibility = View.VISIBLE
        }
        else {
            binding.rowBle.visibility = View.GONE
        }

        binding.txtBehaviour.text = Animal.getBehaviour(json)
        binding.txtHealth.text = Animal.getHealth(json)

        return 1
    }
}
