/*
 * Subscribes to a LiveList and, on each change, passes the items stamped after mtOld, with the
 * cleared flag, to applyListChanges.
 */
package com.belnovo.org.live

abstract class LiveListObserver<TYPE>(val list: LiveList<TYPE>) : Observer() {

    fun subscribe() {
        list.subscribe(this)
    }

    fun unsubscribe() {
        list.unsubscribe(this)
    }

    override fun onChanges(mtOld: Long) {
        val changes = list.selectChangesAfter(mtOld)
        applyListChanges(changes.wasCleared, changes.items)
    }

    abstract fun applyListChanges(wasCleared: Boolean, items: List<TYPE>)
}
