/*
 * Edits an animal identified by a transmitter: it keeps the ble_id and id read on load, shows the
 * id, lets behaviour and health be set, and on save writes them back with fixed identified fields.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.databinding.DetailsCardBleEditorBinding
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class CardBleEditor (
    context: Context,
    attr: AttributeSet?,
) : LinearLayout(context, attr), DetailsEditor {

    companion object {
        const val TAG = "myapp.CardRhinoEditor"
    }

    var bleId: Long? = null
    var animalId: String?=null

    private var _binding: DetailsCardBleEditorBinding?=null
    private val binding get()=_binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsCardBleEditorBinding.bind(view)
        binding.common.behaviourSelector.jsonTagName="behaviour"
        binding.common.healthSelector.jsonTagName="health"
    }


    override fun load(json: JSONObject?) {
        // optLong gives 0 for a missing key, so a non-null json always sets bleId and save then
        // writes it; animalId stays null when "id" is missing and is then left out.
        bleId = json?.optLong("ble_id")
        animalId = json?.optString("id", null)
        binding.common.behaviourSelector.load(json)
        binding.common.healthSelector.load(json)
        binding.txtID.text=animalId
    }

    override fun save(json: JSONObject) {
        bleId?.let { json.put("ble_id",it) }
        animalId?.let { json.put("id",it) }
        json.put("identified","yes")
        json.put("identified_by","transmitter")
        binding.common.behaviourSelector.save(json)
        binding.common.healthSelector.save(json)
    }
}
