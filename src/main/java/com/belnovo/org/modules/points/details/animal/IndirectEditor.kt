/*
 * Edits the indirect-sign fields of a point, a tracks type and a freshness, each through a
 * selector bound to its JSON key. onViewCreated must run before load or save, since it binds the
 * layout and sets the keys that both selectors use.
 */
package com.belnovo.org.modules.points.details.animal

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import com.belnovo.org.databinding.DetailsAnimalIndirectEditorBinding
import com.belnovo.org.modules.points.details.DetailsEditor
import org.json.JSONObject

class IndirectEditor(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsEditor {
    private var _binding: DetailsAnimalIndirectEditorBinding? = null
    private val binding get() = _binding!!

    override fun onViewCreated(view: View) {
        _binding = DetailsAnimalIndirectEditorBinding.bind(view)
        binding.tracksSelector.jsonTagName = "tracks"
        binding.freshnessSelector.jsonTagName = "freshness"
    }

    override fun load(json: JSONObject?) {
        binding.tracksSelector.load(json)
        binding.freshnessSelector.load(json)
    }

    /**
     * Both selectors write into the same object passed in by the caller.
     */
    override fun save(json: JSONObject) {
        binding.tracksSelector.save(json)
        binding.freshnessSelector.save(json)
    }

    companion object {
        const val TAG = "myapp.IndirectEditor"
    }
}
