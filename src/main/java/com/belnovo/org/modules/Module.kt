/*
 * Groups a module's property lists and passes each lifecycle call (restore, clear, sync) to every
 * entry of props, in list order. isLoaded and hasHistoricalProps report over the same list, and
 * subclasses fill props.
 */
package com.belnovo.org.modules

import android.util.Log

import com.belnovo.org.props.PropList

import org.json.JSONException

abstract class Module (val name: String)
{
    protected val TAG: String = "myapp.Module[$name]"
    val props = ArrayList<PropList>()

    /**
     * True only when every list is loaded, so an empty props list counts as loaded.
     */
    open fun isLoaded () : Boolean {
        for (prop in props) {
            if (!prop.isLoaded()) {
                return false
            }
        }
        return true
    }

    @Throws(JSONException::class)
    open fun restore() {
        Log.d(TAG, "restore")

        for (prop in props) {
            prop.restore()
        }
    }

    open fun clear() {
        Log.d(TAG, "clear")

        for (prop in props) {
            prop.clear()
        }
    }

    fun clearHistorical() {
        Log.d(TAG, "clearHistorical")

        for (prop in props) {
            if (prop.isHistorical) {
                prop.clear()
            }
        }
    }

    @Throws(InterruptedException::class)
    open fun sync() : Boolean {
        Log.d(TAG, "sync")

        var needSave = false

        // Every list is synced even after one reports a change, and the result is true if any of
        // them returned true.
        for (prop in props) {
            if (prop.sync()) {
                needSave = true
            }
        }

        return needSave
    }

    fun hasHistoricalProps() : Boolean {
        val len = props.size
        for (i in 0 until len) {
            if (props[i].isHistorical) {
                return true
            }
        }

        return false
    }

    open fun restoreUiState() {
    }

}
