/*
 * Hosts stacked popup fragments in one container view, adding each to the fragment back stack
 * under its tag. A local count of entries drives the container's visibility and the status bar
 * color, and is resynced to the real back-stack count whenever the stack changes. onViewCreated
 * must run first; until then show() and hide() do nothing.
 */
package com.belnovo.org.ui

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.belnovo.org.AMain

/** Must be instantiate by [AMain]. */
class PopupFragment() {
    private var container: ViewGroup? = null
    private var fragmentManager: FragmentManager? = null
    private var stackSize = 0

    fun onViewCreated(container: ViewGroup, fragmentManager: FragmentManager) {
        this.container = container
        this.fragmentManager = fragmentManager
        // The count follows the back stack, which AMain.setLoginStage also empties.
        fragmentManager.addOnBackStackChangedListener {
            stackSize = fragmentManager.backStackEntryCount
            updateVisibility()
        }
        stackSize = fragmentManager.backStackEntryCount
        updateVisibility()
    }

    private fun updateVisibility() {
        container?.visibility = if(stackSize > 0) View.VISIBLE else View.GONE
        // Opaque black status bar while any popup is open, 0 otherwise.
        AMain.instance?.setFullscreenStatusBarColor(if (stackSize > 0) 0xff000000.toInt() else 0)
    }

    fun show(fragment: Fragment, tag: String) {
        container?.let { ctn ->
            fragmentManager?.let { fm ->
                val transaction = fm.beginTransaction()
                transaction.add(ctn.id, fragment, tag)
                transaction.addToBackStack(tag)
                transaction.commit()
                // commit() is asynchronous, so the count is raised now to reveal the container at
                // once; the back-stack listener later replaces it with the actual entry count.
                stackSize += 1
                updateVisibility()
            }
        }
    }

    fun hide(tag: String): Boolean {
        if (stackSize <= 0) return false
        container?.let {
            fragmentManager?.let { fm ->
                fm.popBackStack()
                stackSize -= 1
                updateVisibility()
                AMain.instance?.resetFullscreenMode()
                return true
            }
        }
        return false
    }

    fun onBackPressed(): Boolean {
        return false
    }

}
