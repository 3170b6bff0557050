/*
 * Edits the list of animal cards stored under the "cards" JSON array and shows their running
 * total. load rebuilds the list and records whether new cards are rhino cards. addCard picks a
 * BLE, rhino or generic card editor and wires its delete button, plus the number listener for
 * generic cards. save rebuilds the array from the children in screen order. The total is
 * recomputed after every add, load, number change and delete.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.children
import com.belnovo.org.AMain
import com.belnovo.org.R
import com.belnovo.org.databinding.DetailsAnimalDirectEditorBinding
import org.json.JSONArray
import org.json.JSONObject

class DirectEditor(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {
    private var _binding: DetailsAnimalDirectEditorBinding? = null
    private val binding get() = _binding!!

    /**
     * Set by load, and decides which layout the add button inflates, so cards added before any
     * load use the generic animal layout.
     */
    private var isRhino: Boolean = false

    fun onViewCreated(view: View) {
        _binding = DetailsAnimalDirectEditorBinding.bind(view)
        binding.btnAddCard.setOnClickListener { addCard(null, true) }
    }

    fun load(json: JSONObject?, isRhino: Boolean) {
        Log.d(TAG, "LOAD isRhino=$isRhino $json")

        this.isRhino = isRhino

        // Clears earlier cards so a reload does not duplicate them.
        binding.lstCards.removeAllViews()

        val cards = json?.optJSONArray(JSON_TAG)
        if (cards != null) {
            val count = cards.length()
            for (i in 0 until count) {
                // optJSONObject gives null for a non-object entry, and the card is then loaded
                // with null.
                addCard(cards.optJSONObject(i), false)
            }
        }

        calculateTotalNumber(null)
    }

    fun save(json: JSONObject) {
        val cards = JSONArray()

        val lstCards = binding.lstCards
        // Children are visited in display order, so the saved array keeps the on-screen card
        // order.
        for (child in lstCards.children) {
            val cardEnergy = JSONObject()

            if (child is CardBleEditor) {
                child.save(cardEnergy)
            }
            else if (child is CardRhinoEditor) {
                child.save(cardEnergy)
            }
            else if (child is CardAnimalEditor) {
                child.save(cardEnergy)
            }
            cards.put(cardEnergy)
        }

        json.put(JSON_TAG, cards)
    }

    /**
     * BLE and rhino cards count one animal each, and generic cards add their number. For example,
     * one BLE card, one rhino card and a generic card of 3 give 5. The view passed as minus is
     * skipped, which lets deleteCard count without the card it is about to remove.
     */
    fun calculateTotalNumber(minus: View?) {
        var total = 0

        val lstCards = binding.lstCards
        for (child in lstCards.children) {
            if (child == minus) {
                continue
            }

            if (child is CardBleEditor || child is CardRhinoEditor) {
                total++
            }
            else if (child is CardAnimalEditor) {
                total += child.number
            }
        }

        binding.txtTotal.text = total.toString()
    }

    private fun addCard(json: JSONObject?, animate: Boolean) {
        Log.d(TAG, "addCard")

        // A ble_id in the loaded JSON takes precedence over isRhino; cards added by the button get
        // null and so are never BLE cards.
        val view = if (json?.has("ble_id") == true) {
            // BLE animal
            LayoutInflater.from(context).inflate(R.layout.details_card_ble_editor, binding.lstCards, false)
        }
        else if (isRhino) {
            LayoutInflater.from(context).inflate(R.layout.details_card_rhino_editor, binding.lstCards, false)
        } else {
            LayoutInflater.from(context).inflate(R.layout.details_card_animal_editor, binding.lstCards, false)
        }

        if (view is CardBleEditor) {
            view.onViewCreated(view)
            view.load(json)
            view.findViewById<ImageButton>(R.id.btnDeleteBle).setOnClickListener { onDeleteCard(view) }
        }
        else if (view is CardRhinoEditor) {
            view.onViewCreated(view)
            view.load(json)
            view.findViewById<ImageButton>(R.id.btnDeleteRhino).setOnClickListener { onDeleteCard(view) }
        }
        else if (view is CardAnimalEditor) {
            view.onViewCreated(view)
            view.load(json)
            view.findViewById<ImageButton>(R.id.btnDeleteCard).setOnClickListener { onDeleteCard(view) }
            view.onNumberChListener = { calculateTotalNumber(null) }
        }

        // The transition must begin before addView so the layout change is animated; loaded cards
        // skip it.
        if (animate) {
            val transition = AutoTransition()
            TransitionManager.beginDelayedTransition(this, transition)
        }

        binding.lstCards.addView(view)

        calculateTotalNumber(null)

        // Throws if no AMain instance exists.
        val main = AMain.instance!!
        main.scrollDownReportOnClick()
    }

    private fun deleteCard(view: View) {
        Log.d(TAG, "deleteCard")

        // The total is computed first with the card excluded, since it is still a child until
        // removeView below.
        calculateTotalNumber(view)

        val transition = AutoTransition()
        TransitionManager.beginDelayedTransition(this, transition)

        binding.lstCards.removeView(view)
    }

    private fun onDeleteCard(view: View) {
        // Not cancelable, so the user must pick Ok to delete or Cancel to keep the card.
        AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle("Delete animal card?")
            .setIcon(R.drawable.ic_warning_black)
            .setPositiveButton("Ok") { _, _ -> deleteCard(view) }
            .setNegativeButton("Cancel", null)
            .create().show()
    }

    companion object {
        const val TAG = "myapp.DirectEditor"

        const val JSON_TAG = "cards"
    }
}
