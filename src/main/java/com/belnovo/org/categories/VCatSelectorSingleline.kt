/*
 * Puts one toggle button per category directly into this layout on a single line, sharing
 * exclusive selection through the base class. setSelected rechecks the direct children after every
 * change so only the matching button stays checked.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Checkable
import android.widget.ToggleButton
import androidx.core.view.children

/* create: creates one toggle button per category directly in this layout, on a single line.
Long rows are not wrapped.
 */

class VCatSelectorSingleline(context: Context, attr: AttributeSet?) : VCatSelector(context, attr) {

    companion object {
        const val TAG = "myapp.VCSSingleline"
    }
    fun create(itemRscId: Int, categories: List<Category>, selectedId: String?) {
        selId = selectedId
        removeAllViews()

        val inflater: LayoutInflater = LayoutInflater.from(context)
        for (cat in categories) {
            // This layout is passed only to get layout params; the button is attached by addView
            // below.
            val item = inflater.inflate(itemRscId, this, false)
            if (item is ToggleButton) {
                item.textOn = cat.name
                item.textOff = cat.name
                item.setChecked(cat.id == selId)
            }
            item.tag = cat.id
            item.setOnClickListener(itemClickListener)
            addView(item)
        }
    }

    override fun setSelected(value: String?) {
        super.setSelected(value)
        // removeAllViews in create leaves only the buttons it made, so the direct children are
        // exactly those buttons.
        for (item in children) {
            if (item is Checkable) {
                item.isChecked = (selId != null && selId == item.tag as String)
            }
        }
    }
}
