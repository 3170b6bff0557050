/*
 * Tracks a single Live entry. Any list change, or a direct raiseEvent call, passes that entry's
 * current item to applyItemChanges. mtOld is ignored.
 */
package com.belnovo.org.live

abstract class LiveItemObserver<TYPE>(val liveList: LiveList<TYPE>, val liveItem: Live<TYPE>) :
    Observer() {

    fun subscribe() {
        liveList.subscribe(this)
    }

    fun unsubscribe() {
        liveList.unsubscribe(this)
    }

    override fun onChanges(mtOld: Long) {
        applyItemChanges(liveItem.item)
    }

    fun raiseEvent() {
        applyItemChanges(liveItem.item)
    }

    abstract fun applyItemChanges(item: TYPE)
}
