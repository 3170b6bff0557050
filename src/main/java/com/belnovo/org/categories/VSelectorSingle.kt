/*
 * Lets at most one tagged item be selected at a time, with selectedTag as the single source of
 * truth. Both clicks and load go through the selectedTag setter, which resets isSelected on every
 * item. save writes the tag back under jsonTagName.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import org.json.JSONObject

class VSelectorSingle(context: Context, attrs: AttributeSet?) : VSelector(context, attrs) {

    companion object {
        const val TAG = "myapp.VSelectorSingle"
    }

    var onChangeListener : ((String?) -> Unit)? = null

    private var selTag: String? = null

    // Setting the tag also updates the selection state of all items
    var selectedTag: String?
        get() = selTag
        set(value) {
            selTag = value
            for (item in items.values) {
                // Each tag is cast to String, which holds because loadItems registers only views
                // with String tags.
                item.isSelected = (selTag != null && selTag == item.tag as String)
            }
        }
    
    override fun onItemClick(item: View?) {
        Log.d(VSelector.TAG, "onClick ${item?.tag?.toString()}")
        val id = item?.tag
        if (item != null && id is String) {
            // Tapping the selected item clears the selection, and tapping any other item selects
            // it.
            selectedTag = if (!item.isSelected) id else null
            onChangeListener?.invoke(selTag)
        }
    }

    override fun load(json: JSONObject?) {
        // A missing key yields null, which deselects every item.
        selectedTag = json?.optString(jsonTagName, null)
    }

    override fun save(json: JSONObject?) {
        Log.d("myapp.Ani", "save $selTag")
        // In org.json, putting a null value removes the key, so an empty selection leaves no
        // entry.
        json?.put(jsonTagName, selectedTag)
        // An empty selection marks completedReport as "false".
        if (selectedTag == null) json?.put("completedReport", "false")
    }
}
