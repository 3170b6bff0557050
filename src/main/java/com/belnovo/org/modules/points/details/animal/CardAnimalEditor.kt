/*
 * Edits one group of animals: a count with plus and minus buttons, plus gender, age, behaviour and
 * health selectors, each writing under its own JSON key. The count is held in number, shown in
 * txtNumber and written as "number" on save; onNumberChListener is called after each button change
 * so an owner can react.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.databinding.DetailsCardAnimalEditorBinding
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class CardAnimalEditor (
    context: Context,
    attr: AttributeSet?,
) : LinearLayout(context, attr), DetailsEditor {

    companion object {
        const val TAG = "myapp.CardAnimalEditor"
    }

    private var _binding: DetailsCardAnimalEditorBinding ?=null
    private val binding get()=_binding!!

    var number: Int=1
    var onNumberChListener:(()->Unit)?=null

    override fun onViewCreated(view: View) {
        _binding = DetailsCardAnimalEditorBinding.bind(view)
        binding.genderAge.genderSelector.jsonTagName="gender"
        binding.genderAge.ageSelector.jsonTagName="age"
        binding.behaviourHealth.behaviourSelector.jsonTagName="behaviour"
        binding.behaviourHealth.healthSelector.jsonTagName="health"

        binding.btnPlus.setOnClickListener { increaseNumber() }
        binding.btnMinus.setOnClickListener { decreaseNumber() }
    }


    override fun load(json: JSONObject?) {
        // Falls back to 1 when json is null, or when the key is missing or not a number (optInt's
        // default).
        number = json?.optInt("number",1) ?: 1
        Log.d(TAG,"***** LOAD NUMBER: "+number.toString())
        binding.txtNumber.text=number.toString()
        binding.genderAge.genderSelector.load(json)
        binding.genderAge.ageSelector.load(json)
        binding.behaviourHealth.behaviourSelector.load(json)
        binding.behaviourHealth.healthSelector.load(json)
    }

    override fun save(json: JSONObject) {
        Log.d(TAG,"***** SAVE NUMBER: "+number)
        json.put("number",number)
        binding.genderAge.genderSelector.save(json)
        binding.genderAge.ageSelector.save(json)
        binding.behaviourHealth.behaviourSelector.save(json)
        binding.behaviourHealth.healthSelector.save(json)
    }

    fun increaseNumber() {
        number++
        binding.txtNumber.text=number.toString()
        // Only button changes notify the listener; load sets number without calling it.
        onNumberChListener?.invoke()
    }
    fun decreaseNumber() {
        // Pressing minus never takes the count below 1: at 1 the call returns with no change and
        // no notification.
        if (number==1) return
        number--
        binding.txtNumber.text=number.toString()
        onNumberChListener?.invoke()
    }



}
