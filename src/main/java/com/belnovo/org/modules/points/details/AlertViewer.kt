/*
 * Shows an alert's category as an icon and a label taken from the "category" string of the details
 * JSON. onViewCreated must run first, because load dereferences the binding with !!.
 */
package com.belnovo.org.modules.points.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.belnovo.org.R
import com.belnovo.org.databinding.DetailsAlertViewerBinding

import org.json.JSONObject

class AlertViewer(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsViewer
{
    private var _binding: DetailsAlertViewerBinding? = null

    override fun onViewCreated(view: View)
    {
        _binding = DetailsAlertViewerBinding.bind(view)
    }

    override fun load(catinfo: JSONObject?)
    {
        // A JSON without this key falls to the else branches below, giving no icon and "Not
        // registered"; only a null json reaches the null branch.
        val category = catinfo?.optString("category")

        val icon = getCategoryIcon(category)
        // When no icon matches, the image view keeps whatever it showed before.
        if(icon != null) _binding!!.iconCategory.setImageResource(icon)
        _binding!!.txtCategory.text = getCategoryText(category)
    }

    fun getCategoryIcon(category: String?): Int? = when(category){
        "suspicious" -> R.drawable.alert_suspicious_selected
        "dangerous" -> R.drawable.alert_dangerous_selected
        "tracks" -> R.drawable.alert_tracks_selected
        "fire" -> R.drawable.alert_fire_selected
        else -> null
    }

    fun getCategoryText(category: String?): String = when(category){
        null -> "null"
        "suspicious" -> "Suspicious activity"
        "dangerous" -> "Dangerous activity"
        "tracks" -> "Footprints, tracks"
        "fire" -> "Fire"
        else -> "Not registered"
    }
}
