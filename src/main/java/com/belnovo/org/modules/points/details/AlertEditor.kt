/*
 * Wraps an alert details layout whose category selector reads and writes the "category" key of the
 * details JSON. Each call goes through the nullable binding, so load and save do nothing until
 * onViewCreated has run.
 */
package com.belnovo.org.modules.points.details

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import com.belnovo.org.databinding.DetailsAlertEditorBinding

import org.json.JSONObject

class AlertEditor(context: Context, attr: AttributeSet?) : LinearLayout(context, attr), DetailsEditor
{
    private var _binding: DetailsAlertEditorBinding? = null

    override fun onViewCreated(view: View)
    {
        _binding = DetailsAlertEditorBinding.bind(view)

        _binding?.categorySelector?.jsonTagName = "category"
    }

    override fun load(json: JSONObject?)
    {
        _binding?.categorySelector?.load(json)
    }

    override fun save(json: JSONObject)
    {
        _binding?.categorySelector?.save(json)
    }
}
