/*
 * Shows one subpage fragment at a time in the overlay container and caches the fragments by class
 * name, so that a page can be reattached later instead of being built again. The three open
 * variants first read the flags of the outgoing page to choose between removing it and detaching
 * it, then set the flags for the new page. Every switch runs in a single fragment transaction.
 * Opening shows the data area through scenes, while closing hides it first and then swaps the page
 * inside the hide callback.
 */
package com.belnovo.org

import android.util.Log
import androidx.fragment.app.Fragment

class Subpages(val scenes: PageWork.Scenes) {
    val TAG = "myapp.PageWork"

    /**
     * Class name of the fragment now shown, or null when none is shown; it is the key into
     * subpages.
     */
    var activeSubpageTag: String? = null
    var prevSubpageTag: String? = null

    var subpages: HashMap<String, Fragment> = HashMap()

    /**
     * When modal is true, canClose returns false; when removeable is true, the page is removed
     * from the cache rather than detached when it is replaced.
     */
    var modal = false
    var removeable = false


    fun canClose() : Boolean {
        return !modal
    }

    fun openSubpageKeepFragment(cls: Class<*>?, animation: SubpageAnimations) {
        // The flags still describe the outgoing page at this point, so removeFragment must be read
        // before they are overwritten.
        val removeFragment = modal || removeable
        modal = false
        removeable = false
        openSubpage(cls, animation, removeFragment)
    }

    fun openSubpageRemovable(cls: Class<*>?, animation: SubpageAnimations) {
        val removeFragment = modal || removeable
        modal = false
        removeable = true
        openSubpage(cls, animation, removeFragment)
    }

    fun openSubpageModal(cls: Class<*>?, animation: SubpageAnimations) {
        val removeFragment = modal || removeable
        modal = true
        removeable = true
        openSubpage(cls, animation, removeFragment)
        scenes.updateButtonsVisibility()
    }

    private fun openSubpage(cls: Class<*>?, animation: SubpageAnimations, removeFragment: Boolean) {
        // The animation is dropped while the data area is hidden, so a page that appears together
        // with the area has no transition of its own.
        activateSubpage(cls, if (scenes.isDataVisible()) animation else null, removeFragment)
        scenes.showData(null)
    }

    fun closeSubpages() {
        val removeFragment = modal || removeable
        modal = false
        scenes.hideData {
            // A null class removes or detaches the active page and adds nothing.
            activateSubpage(null, null, removeFragment)
        }
    }

    private fun activateSubpage(cls: Class<*>?, animation: SubpageAnimations?, removeFragment: Boolean) {
        val tag = cls?.name
        Log.d(TAG, "activateSubpage ${tag}  removeFragment:${removeFragment}")
        // Reopening the same class is skipped unless the current page is removable, in which case
        // it is removed and created again.
        if (tag == activeSubpageTag && !removeable) {
            return
        }
        val tran = AMain.instance!!.supportFragmentManager.beginTransaction()
        if (animation != null) {
            tran.setCustomAnimations(animation.enter, animation.exit)
        }
        // the current subpage is either dropped from the cache or only detached
        activeSubpageTag?.let { subpages[it] }?.let { fragment ->
            if (removeFragment) {
                tran.remove(fragment)
                activeSubpageTag?.let { subpages.remove(it) }
            } else {
                tran.detach(fragment)
            }
        }
        // reuse a cached fragment or create a new one
        tag?.let {
            val fragment = subpages[it]
            // A cached fragment is reattached; otherwise a new one is made with the no-argument
            // constructor and registered under its class name.
            if (fragment == null || tran.attach(fragment) == null) {
                Log.d(TAG, "Create Subpage ${cls!!.name}")
                val newFragment = cls!!.newInstance() as Fragment
                tran.add(R.id.overlayContainer, newFragment, it)
                subpages.put(it, newFragment)
            }
        }
        tran.commit()
        activeSubpageTag = tag
    }

}
