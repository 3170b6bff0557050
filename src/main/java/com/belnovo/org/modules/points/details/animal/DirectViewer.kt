/*
 * Shows the saved animal cards read-only together with their total, inflating a rhino or generic
 * viewer for each entry of the "cards" array that DirectEditor writes. The total is the sum of the
 * counts returned by each card's load.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.R
import com.belnovo.org.databinding.DetailsAnimalDirectViewerBinding
import org.json.JSONObject

class DirectViewer(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var _binding: DetailsAnimalDirectViewerBinding? = null
    private val binding get() = _binding!!

    fun onViewCreated(view: View) {
        _binding = DetailsAnimalDirectViewerBinding.bind(view)
    }

    fun load(json: JSONObject?, isRhino: Boolean) {
        var total = 0

        // Cleared first so a repeated load starts from an empty list.
        binding.lstCards.removeAllViews()

        val cards = json?.optJSONArray(DirectEditor.JSON_TAG)
        if (cards != null) {
            val count = cards.length()
            for (i in 0 until count) {
                val num = addCard(cards.optJSONObject(i), isRhino)
                total += num
            }
        }

        binding.txtTotal.text = total.toString()
    }

    /**
     * Unlike the editor, the layout depends only on isRhino, with no BLE variant. A view that is
     * not a CardViewer is still added but counts 0. Rhino viewers return 1, so three rhino cards
     * total 3.
     */
    private fun addCard(json: JSONObject?, isRhino: Boolean): Int {
        Log.d(TAG, "addCard")

        var number = 0
        val view = LayoutInflater.from(context).inflate(
            if (isRhino) R.layout.details_card_rhino_viewer else R.layout.details_card_animal_viewer,
            binding.lstCards, false)

        if (view is CardViewer) {
            view.onViewCreated(view)
            number = view.load(json)
        }

        binding.lstCards.addView(view)

        return number
    }

    companion object {
        const val TAG = "myapp.DirectViewer"
    }
}
