/*
 * Remembers the last counter value it received and calls onChanges only when a notification
 * carries a different value.
 */
package com.belnovo.org.live

abstract class Observer {
    private var mt: Long = -1L
    fun reset() {
        mt = -1L
    }

    abstract fun onChanges(mtOld: Long)
    fun onChangesNotification(mtObservable: Long) {
        if (mt == mtObservable) return

        val mtOld = mt
        mt = mtObservable
        onChanges(mtOld)
    }
}
