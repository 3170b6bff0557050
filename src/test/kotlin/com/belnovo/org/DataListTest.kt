/*
 * Fifty inserts and then fifty deletes run back to back, so many of them fall in the same
 * millisecond as the previous notification. The observer rebuilds the contents from each change
 * set, so any notification that is dropped leaves seen different from the expected list.
 */
package com.belnovo.org

import com.belnovo.org.base.DataList
import com.belnovo.org.base.ListChanges
import com.belnovo.org.base.ListObserver
import org.junit.Assert.assertEquals
import org.junit.Test

/** The time-stamped observable list that LDBase mirrors into its adapter data. */
class DataListTest : AppTest() {
    @Test
    fun changesInTheMillisecondOfTheLastNotificationStillReachTheObserver() {
        val list = DataList<String>("test")
        val seen = ArrayList<String>()
        list.subscribe(object : ListObserver<String>() {
            override fun onListChanged(changes: ListChanges<String>) {
                changes.inserted?.let { seen.addAll(it) }
                changes.deleted?.let { seen.removeAll(it) }
            }
        })
        val items = List(50) { "item $it" }
        items.forEach { list.insertItem(it) }
        assertEquals(items, seen)
        items.forEach { list.deleteItem(it) }
        assertEquals(emptyList<String>(), seen)
    }
}
