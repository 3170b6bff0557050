/*
 * Shows a saved animal record read-only: it maps the stored animal and sighting tags to an icon
 * and labels, then shows the direct or indirect detail panel to match the sighting tag. Unlike the
 * editor, the panel choice comes straight from json rather than from selector state, and
 * onViewCreated must run before load.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.R
import com.belnovo.org.databinding.DetailsAnimalViewerBinding
import com.belnovo.org.modules.points.details.DetailsViewer
import org.json.JSONObject

class AnimalViewer (
    context: Context,
    attr: AttributeSet?,
) : LinearLayout(context, attr), DetailsViewer {

    private var _binding: DetailsAnimalViewerBinding?=null
    private val binding get()=_binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsAnimalViewerBinding.bind(view)
    }

    override fun load(json: JSONObject?) {
        // animal
        val tagAnimal = json?.optString("animal")
        // An unknown tag gives no icon, so the image view keeps whatever it showed before.
        getAnimalIcon(tagAnimal)?.let { binding.iconAnimal.setImageResource(it) }
        binding.txtAnimal.text = getAnimalText(tagAnimal)

        //sighting
        val tagSighting = json?.optString("sighting")
        binding.txtSighting.text = getSightingText(tagSighting)

        //direct/indirect
        if (tagSighting=="direct") {
            binding.direct.root.visibility= View.VISIBLE
            binding.indirect.root.visibility= View.GONE
        } else {
            if (tagSighting=="indirect") {
                binding.direct.root.visibility= View.GONE
                binding.indirect.root.visibility= View.VISIBLE
            } else {
                binding.direct.root.visibility= View.GONE
                binding.indirect.root.visibility= View.GONE
            }
        }

        if (binding.direct.root.visibility== View.VISIBLE) {
            binding.direct.root.onViewCreated(binding.direct.root)
            // The panel is rebound before each load; the flag is true only for the tag "rhino".
            binding.direct.root.load(json,tagAnimal=="rhino")
        }
        if (binding.indirect.root.visibility== View.VISIBLE) {
            binding.indirect.root.onViewCreated(binding.indirect.root)
            binding.indirect.root.load(json)
        }
    }


    fun getAnimalIcon(tag:String?) = when (tag) {
        "elephant" -> R.drawable.animal_elephant
        "dog" -> R.drawable.animal_dog_selected
        "lion" -> R.drawable.animal_lion_selected
        "leopard" -> R.drawable.animal_leopard_selected
        "bongo" -> R.drawable.animal_bongo_selected
        "rhino" -> R.drawable.animal_rhino_selected
        else -> null
    }

    fun getAnimalText(tag:String?) = when (tag) {
        "elephant" -> "Elephant"
        "dog" -> "Wild Dog"
        "lion" -> "Lion"
        "leopard" -> "Leopard"
        "bongo" -> "Bongo"
        "rhino" -> "Rhino"
        else -> if (tag==null) "null" else "Not registered"
    }

    fun getSightingText(tag:String?) = if (tag=="direct") "Direct Sighting" else
        if (tag=="indirect") "Indirect Sighting" else
            if (tag==null) "null"
            else "Not registered"
}
