/*
 * Fills a read-only card with the count, gender, age, behaviour and health of one animal group and
 * returns the count to the caller.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.Utils
import com.belnovo.org.databinding.DetailsCardAnimalViewerBinding
import org.json.JSONObject

class CardAnimalViewer (
    context: Context?,
    attrs: AttributeSet?
) : LinearLayout(context, attrs), CardViewer {

    private var _binding: DetailsCardAnimalViewerBinding?=null
    private val binding get()=_binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsCardAnimalViewerBinding.bind(view)
    }

    override fun load(json: JSONObject?): Int {
        // optInt gives 0 for a missing key; number is null only for a null json, and the return
        // maps that to 0 as well.
        val number = json?.optInt("number")
        binding.txtNumber.text = Utils.formatInt(number)
        binding.txtGender.text = Animal.getGender(json)
        binding.txtAge.text = Animal.getAge(json)
        binding.txtBehaviour.text = Animal.getBehaviour(json)
        binding.txtHealth.text = Animal.getHealth(json)

        return number?:0
    }

}
