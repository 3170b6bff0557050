/*
 * Lays category toggle buttons out in horizontal rows of up to three, stacked vertically, and
 * keeps exclusive selection across all rows. create rebuilds everything from a category list and
 * records each button in items. setSelected then walks items to check only the button whose tag
 * equals the selected id.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Checkable
import android.widget.LinearLayout
import android.widget.ToggleButton

/* create: creates toggle buttons in rows of at most three, each row a horizontal
LinearLayout, the rows stacked vertically.
 */

class VCatSelectorMultiline(context: Context, attr: AttributeSet?) : VCatSelector(context, attr) {

    companion object {
        const val TAG = "myapp.VCSMultiline"
    }

    /**
     * Holds every button so setSelected can reach them, since the buttons sit inside row layouts
     * rather than as direct children.
     */
    val items = HashSet<View>()

    init {
        orientation = VERTICAL
    }

    fun create(itemRscId: Int, categories: List<Category>, selectedId: String?) {
        // Set before inflation so each button's initial checked state compares against the new id;
        // no listener fires here.
        selId = selectedId
        removeAllViews()
        items.clear()

        var oneRow: LinearLayout? = null

        // TODO duplicates code of VCatSelectorSingleline, very slightly
        val inflater: LayoutInflater = LayoutInflater.from(context)
        for (cat in categories) {
            if (oneRow == null) {
                oneRow = LinearLayout(context)
                oneRow.layoutParams = MATCH_PARENT_WRAP_CONTENT
                oneRow.orientation = HORIZONTAL
                oneRow.gravity = Gravity.CENTER_HORIZONTAL
            }
            val item = inflater.inflate(itemRscId, oneRow, false)
            if (item is ToggleButton) {
                item.textOn = cat.name
                item.textOff = cat.name
                item.isChecked = (cat.id == selId)
            }
            item.tag = cat.id
            item.setOnClickListener(itemClickListener)
            oneRow.addView(item)
            items.add(item)
            // A row closes at three buttons, so seven categories give rows of 3, 3 and 1, and the
            // partial last row is attached after the loop.
            if (oneRow.childCount >= 3) {
                addView(oneRow)
                oneRow = null
            }
        }
        if (oneRow != null) addView(oneRow)
    }

    override fun setSelected(value: String?) {
        super.setSelected(value)
        for (item in items) {
            if (item is Checkable) {
                // A null selId unchecks every button; each tag is cast to String, matching the
                // category id assigned in create.
                item.isChecked = (selId != null && selId == item.tag as String)
            }
        }
    }
}
