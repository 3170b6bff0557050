/*
 * Displays info details as a category icon and label. For the "waterquality" category it also
 * shows pH and conductivity to one decimal place, and hides that section for any other category.
 * onViewCreated must run before load, since binding dereferences with !!.
 */
package com.belnovo.org.modules.points.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.databinding.DetailsInfoViewerBinding

import org.json.JSONObject

class InfoViewer(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsViewer
{
    private val binding get() = _binding!!
    private var _binding: DetailsInfoViewerBinding? = null

    override fun onViewCreated(view: View)
    {
        _binding = DetailsInfoViewerBinding.bind(view)
    }

    override fun load(json: JSONObject?)
    {
        val category = json?.optString("category")

        val icon = getCategoryIcon(category)
        // With no matching icon, the previous image stays.
        if(icon != null) binding.iconCategory.setImageResource(icon)
        binding.txtCategory.text = getCategoryText(category)

        if(category == "waterquality"){
            // a non-null category means json is non-null
            val wq = json!!.optJSONObject("waterquality")
            // wq is null when the nested object is absent, so formatDouble receives null; a
            // missing key instead yields optDouble's NaN.
            binding.txtPh.text = Utils.formatDouble("%.1f", wq?.optDouble("ph"))
            binding.txtCond.text = Utils.formatDouble("%.1f", wq?.optDouble("cond"))
            binding.viewWaterQuality.visibility = View.VISIBLE
        }
        else{
            binding.viewWaterQuality.visibility = View.GONE
        }
    }

    fun getCategoryIcon(category: String?): Int? = when(category){
        "waterquality" -> R.drawable.info_waterquality_selected
        "road" -> R.drawable.info_road_selected
        "flood" -> R.drawable.info_flood_selected
        "fence" -> R.drawable.info_fence_selected
        "other" -> R.drawable.info_other_selected
        else -> null
    }

    fun getCategoryText(category: String?): String = when(category){
        // Only a null json reaches this branch; a missing key falls to else.
        null -> "null"
        "waterquality" -> "Water Quality"
        "road" -> "Road condition"
        "flood" -> "Flooding"
        "fence" -> "Fence issue"
        "other" -> "Other Info"
        else -> "Not registered"
    }
}
