/*
 * Base for selectors whose choices are child views tagged with a String, read from and written to
 * a JSON object under jsonTagName. Once inflation finishes, loadItems walks the children into the
 * items map and attaches the shared click listener. Subclasses decide what a click means and how
 * load and save map selection state to JSON.
 */
package com.belnovo.org.categories

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.children
import org.json.JSONException
import org.json.JSONObject

// VSelector allows selecting one or multiple JSON entries, based on child views tagged with a String.
// Child groups tagged FOLDER_TAG are searched recursively.
abstract class VSelector(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        const val TAG = "myapp.VSelector"
        const val FOLDER_TAG = "VSelector.FOLDER"
    }

    /**
     * Maps each tag to its view; if two views share a tag, the one found later in the traversal
     * wins.
     */
    protected val items = HashMap<String, View>()
    /**
     * Used as the JSON key by both load and save, so it must be set before either is called.
     */
    var jsonTagName :String = "?"

    val itemClickListener = OnClickListener {
        onItemClick(it)
    }
    abstract fun load(json: JSONObject?)
    @Throws(JSONException::class)
    abstract fun save(json: JSONObject?)
    protected abstract fun onItemClick(item: View?)

    /**
     * Items are gathered only once here, so views added after inflation are not registered.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()
        loadItems(this)
    }

    private fun loadItems(root: ViewGroup) {
        for (item in root.children) {
            when {
                // Checked first because FOLDER_TAG is itself a String; otherwise a folder group
                // would become an item.
                item is ViewGroup && item.tag == FOLDER_TAG -> loadItems(item)
                item.tag is String -> {
                    items[item.tag as String] = item
                    item.setOnClickListener(itemClickListener)
                }
            }
        }
    }
}
