/*
 * Edits one rhino sighting card by binding selectors and an ID field to keys of a shared JSON
 * object. onViewCreated must run first, because it binds the layout and gives each selector its
 * key; load and save would fail on the unset binding otherwise. The identified selector decides
 * which sections are shown. save writes only the fields of visible sections, so the stored JSON
 * follows the current yes/no choice.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.databinding.DetailsCardRhinoEditorBinding
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class CardRhinoEditor(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsEditor {
    private var _binding: DetailsCardRhinoEditorBinding? = null
    /**
     * Throws if read before onViewCreated has bound the layout.
     */
    private val binding get() = _binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsCardRhinoEditorBinding.bind(view)
        binding.sightingTypeSelector.jsonTagName = "sighting_type"

        binding.identifiedSelector.jsonTagName = "identified"
        binding.identifiedBySelector.jsonTagName = "identified_by"

        binding.identifiedNot.genderSelector.jsonTagName = "gender"
        binding.identifiedNot.ageSelector.jsonTagName = "age"

        binding.common.behaviourSelector.jsonTagName = "behaviour"
        binding.common.healthSelector.jsonTagName = "health"

        // Re-evaluates section visibility whenever the identified choice changes.
        binding.identifiedSelector.onChangeListener = { onIdentifiedChange() }
    }

    override fun load(json: JSONObject?) {
        binding.sightingTypeSelector.load(json)

        binding.identifiedSelector.load(json)
        binding.identifiedBySelector.load(json)

        binding.identifiedNot.genderSelector.load(json)
        binding.identifiedNot.ageSelector.load(json)

        binding.common.behaviourSelector.load(json)
        binding.common.healthSelector.load(json)

        binding.editID.setText(json?.optString("id", null))

        // Runs after all selectors are loaded so visibility matches the loaded identified value,
        // which save depends on.
        onIdentifiedChange()
    }

    override fun save(json: JSONObject) {
        binding.sightingTypeSelector.save(json)
        binding.identifiedSelector.save(json)

        // Visibility stands in for the identified choice. With "no", gender and age are written
        // and id and identified_by are left out. With neither value, only sighting type,
        // identified, behaviour and health are written.
        if (binding.identifiedYes.visibility == View.VISIBLE) {
            json.put("id", binding.editID.text?.toString())
            binding.identifiedBySelector.save(json)
        }

        if (binding.identifiedNot.root.visibility == View.VISIBLE) {
            binding.identifiedNot.genderSelector.save(json)
            binding.identifiedNot.ageSelector.save(json)
        }

        binding.common.behaviourSelector.save(json)
        binding.common.healthSelector.save(json)
    }

    /**
     * Any value other than "yes" or "no", including no selection, hides the yes, no and common
     * sections alike.
     */
    fun onIdentifiedChange() {
        val identified = binding.identifiedSelector.selectedTag

        if (identified == "yes") {
            binding.identifiedYes.visibility = View.VISIBLE
            binding.identifiedNot.root.visibility = View.GONE
            binding.common.root.visibility = View.VISIBLE
        }
        else if (identified == "no") {
            binding.identifiedYes.visibility = View.GONE
            binding.identifiedNot.root.visibility = View.VISIBLE
            binding.common.root.visibility = View.VISIBLE
        }
        else {
            binding.identifiedYes.visibility = View.GONE
            binding.identifiedNot.root.visibility = View.GONE
            binding.common.root.visibility = View.GONE
        }
    }

    companion object {
        const val TAG = "myapp.CardRhinoEditor"
    }
}
