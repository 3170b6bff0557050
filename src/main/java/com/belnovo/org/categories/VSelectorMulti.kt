/*
 * Lets any number of tagged items be selected independently, using each view's own isSelected flag
 * as the state. A click toggles the flag and notifies onChangeListener without passing an id. save
 * writes the selected tags as a JSON array, and load marks the listed tags as selected.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class VSelectorMulti(context: Context, attrs: AttributeSet?) : VSelector(context, attrs) {

    companion object {
        const val TAG = "myapp.VSelectorMulti"
    }

    var onChangeListener : (() -> Unit)? = null

    override fun onItemClick(item: View?) {
        Log.d(VSelector.TAG, "onClick ${item?.tag?.toString()}")
        if (item != null) {
            // The view's flag is the only stored state; save reads it back directly.
            item.isSelected = !item.isSelected
            onChangeListener?.invoke()
        }
    }

    override fun load(json: JSONObject?) {
        if (json != null) {
            // A missing or non-array key leaves items untouched, and load only adds selections,
            // never clearing earlier ones.
            val ids = json.optJSONArray(jsonTagName)
            if (ids != null) {
                for (idx in 0 until ids.length()) {
                    val id = ids.optString(idx)
                    if (id != null) {
                        // Ids with no matching item are skipped.
                        val item = items[id]
                        if (item != null) {
                            item.isSelected = true
                        }
                    }
                }
            }
        }
    }

    @Throws(JSONException::class)
    override fun save( json: JSONObject?) {
        val jsonValue = JSONArray()
        // Iterates a HashMap, so the saved array order follows neither the click order nor the
        // layout order.
        for (en in items.entries) {
            if (en.value.isSelected) {
                jsonValue.put(en.key)
            }
        }
        // An empty selection also sets completedReport to the string "false"; a non-empty one
        // leaves that key as it was.
        if (jsonValue.length() == 0 && json != null) {
            json?.put("completedReport", "false")
        }
        json?.put(jsonTagName, jsonValue)
    }
}
