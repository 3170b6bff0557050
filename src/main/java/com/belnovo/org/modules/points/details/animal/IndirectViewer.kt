/*
 * Shows the tracks type and freshness read-only, mapping stored codes to display titles.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.databinding.DetailsAnimalIndirectViewerBinding
import org.json.JSONObject

class IndirectViewer(context: Context?, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    /**
     * Unset until onViewCreated; load throws before that.
     */
    private var _binding: DetailsAnimalIndirectViewerBinding? = null

    fun onViewCreated(view: View) {
        _binding = DetailsAnimalIndirectViewerBinding.bind(view)
    }

    fun load(json: JSONObject?) {
        // A missing key yields an empty string from optString, and a null json yields null; both
        // pass through the when unchanged.
        _binding!!.txtTracksType.text = getTracksTypeTitle(json?.optString("tracks"))
        _binding!!.txtFreshness.text = getFreshnessTitle(json?.optString("freshness"))
    }

    /**
     * Known codes map to titles, e.g. "markings" to "Territory markings"; anything else is
     * returned as is.
     */
    fun getTracksTypeTitle(value: String?): String? {
        return when (value) {
            "droppings" -> "Droppings"
            "wallowings" -> "Wallowings"
            "tracks" -> "Tracks"
            "other" -> "Other"
            "markings" -> "Territory markings"
            else -> value
        }
    }

    /**
     * For example, "2-3" becomes "2-3 days", and an unknown code such as "5" stays "5".
     */
    fun getFreshnessTitle(value: String?): String? {
        return when (value) {
            "1" -> "1 day"
            "2-3" -> "2-3 days"
            "4+" -> "4+ days"
            else -> value
        }
    }

    companion object {
        const val TAG = "myapp.IndirectViewer"
    }
}
