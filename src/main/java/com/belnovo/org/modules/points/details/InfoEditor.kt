/*
 * Edits info details through a category selector plus pH and conductivity fields, which are shown
 * only while the category is "waterquality". load fills the selector and the fields from JSON,
 * then reapplies the section's visibility. save writes the category and, only while the section is
 * visible, a nested water-quality object. onViewCreated must come first, since binding throws
 * until it is set.
 */
package com.belnovo.org.modules.points.details

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.LinearLayout

import com.belnovo.org.AMain
import com.belnovo.org.databinding.DetailsInfoEditorBinding

import org.json.JSONObject

class InfoEditor(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsEditor
{
    private val binding get() = _binding!!
    private var _binding: DetailsInfoEditorBinding? = null

    override fun onViewCreated(view: View)
    {
        _binding = DetailsInfoEditorBinding.bind(view)

        binding.categorySelector.jsonTagName = "category"
        binding.categorySelector.onChangeListener = { category -> onCategoryChange(category) }
    }

    override fun load(json: JSONObject?)
    {
        Log.d(TAG, "load")
        binding.categorySelector.load(json)
        val wq = json?.optJSONObject(WATERQUALITY_TAG)
        // The has check leaves a missing value blank instead of showing optDouble's NaN.
        binding.editPh.setText(if(wq != null && wq.has("ph")) wq.optDouble("ph").toString() else "")
        binding.editCond.setText(if(wq != null && wq.has("cond")) wq.optDouble("cond").toString() else "")
        onCategoryChange(binding.categorySelector.selectedTag)
    }

    override fun save(json: JSONObject)
    {
        Log.d(TAG, "save")
        binding.categorySelector.save(json)

        // Nothing is written while the section is hidden, so any water-quality entry already in
        // json stays as it was.
        if(binding.viewWaterQuality.visibility == View.VISIBLE){
            val wq = JSONObject()
            // Blank or unparsable text is skipped, so "7.2" is stored as 7.2 while "" leaves ph
            // out; wq may therefore be written empty.
            binding.editPh.text?.toString()?.toDoubleOrNull()?.also { wq.put("ph", it) }
            binding.editCond.text?.toString()?.toDoubleOrNull()?.also { wq.put("cond", it) }
            json.put(WATERQUALITY_TAG, wq)
        }
    }

    fun onCategoryChange(category: String?)
    {
        Log.d(TAG, "onCategoryChange $category")

        binding.viewWaterQuality.visibility = if(category == WATERQUALITY_TAG) View.VISIBLE else View.GONE

        // Runs on every category change, including the call from load, and throws if
        // AMain.instance is null.
        AMain.instance!!.scrollDownReportOnClick()
    }

    companion object
    {
        const val TAG = "myapp.InfoEditor"

        const val WATERQUALITY_TAG = "waterquality"
    }
}
