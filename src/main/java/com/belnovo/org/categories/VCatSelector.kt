/*
 * Keeps one selected id for a row of toggle buttons that subclasses build. Clicks on the buttons
 * go through itemClickListener to onItemClick. onItemClick calls setSelected only when the tapped
 * tag is a String id different from the current one. setSelected stores the id and notifies
 * onChangeListener, and subclasses override it to refresh the checked state of every button.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.LinearLayout

/* List of ids, presented as toggle buttons, supporting exclusive selection,
i.e. one button active at a time.
 */
abstract class VCatSelector(context: Context, attr: AttributeSet?) : LinearLayout(context, attr) {

    companion object {
        const val TAG = "myapp.VCatSelector"
        val MATCH_PARENT_WRAP_CONTENT = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    protected var selId : String? = null
    val selected get() = selId

    var onChangeListener : ((String?) -> Unit)? = null

    /**
     * Direct callers always fire the listener, even when the value is unchanged, because only
     * onItemClick checks for a change.
     */
    open fun setSelected(value: String?) {
        selId = value
        onChangeListener?.invoke(value)
    }

    val itemClickListener = OnClickListener {
        onItemClick(it)
    }

    private fun onItemClick(item: View?) {
        Log.d(TAG, "onClick ${item?.tag?.toString()}")
        val id = item?.tag
        // A ToggleButton flips itself before the listener runs, so re-tapping the active button is
        // forced back to checked and a click can never clear the selection.
        if (id is String && id != selId) setSelected(id)
        else if (id is String && item is Checkable) item.isChecked = true
    }
}
