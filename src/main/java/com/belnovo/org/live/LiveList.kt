/*
 * Holds items wrapped in Live entries stamped with mt values from mtCOUNTER, and notifies
 * observers after each change. Every insert or update in this class takes a fresh increment and
 * appends the entry at the end, so the list stays in ascending mt order. The binary searches in
 * update, delete and indexAfter depend on that order. Observers call selectChangesAfter with their
 * last seen mt to get only newer items.
 */
package com.belnovo.org.live

import android.util.Log
import java.util.concurrent.CopyOnWriteArrayList

open class LiveList<TYPE>(protected val TAG: String = "LiveList") : Observable() {
    private val list = CopyOnWriteArrayList<Live<TYPE>>()
    /**
     * Records the stamp of the latest clear, so selectChangesAfter can tell callers whose mt
     * predates it that their state is stale.
     */
    private var mtClear = 0L

    val mtCounter get() = mtCOUNTER

    val size get() = list.size

    fun getEntry(index: Int): Live<TYPE> {
        return list[index]
    }

    fun getIterator(): ListIterator<Live<TYPE>> {
        return list.listIterator()
    }
    /**
     * Without the JvmName, the property getter would compile to getIterator() and clash with the
     * function above.
     */
    @get:JvmName("iteratorProp")
    val iterator get() = getIterator()

    fun selectChangesAfter(mt: Long): Changes<TYPE> {
        val index = indexAfter(mt)
        val selected = ArrayList<TYPE>()
        val iterator = list.listIterator(index)
        while (iterator.hasNext()) {
            selected.add(iterator.next().item)
        }
        // Example: mtClear is 7 and a caller passes mt 5, so wasCleared is true and the caller
        // must discard what it held before applying the items.
        return Changes(mtCOUNTER, mt < mtClear, selected)
    }

    fun getChangedOne(mtOld: Long): TYPE? {
        val changes = selectChangesAfter(mtOld)
        // Null means zero items or several items changed since mtOld, not just a missing item.
        return if (changes.items.size == 1) changes.items[0] else null
    }

    fun setChanged() {
        mtCOUNTER++
        notifyObservers()
    }

    fun insert(item: TYPE): Live<TYPE> {
        val live = insertInternal(item)
        notifyObservers()
        return live
    }

    fun insertMany(items: List<TYPE>) {
        Log.d(TAG, "insertMany " + items.size)
        items.forEach { item ->
            insertInternal(item)
        }
        notifyObservers()
    }

    open fun update(live: Live<TYPE>) {
        // The search finds entries by stamp, so the caller must pass the exact Live object from
        // the list; an equal copy is rejected below.
        val index = list.binarySearchBy(live.mt) { it.mt }
        if (index < 0) {
            Log.e(TAG, "update: item not found")
            return
        }
        if (live !== list[index]) {
            Log.e(TAG, "update: the parameter is not the list object exactly")
            return
        }
        // Removing the entry, restamping it and appending it keeps the mt order sorted. The same
        // Live object is reused, so references held elsewhere stay valid.
        list.removeAt(index)
        mtCOUNTER++
        live.mt = mtCOUNTER
        list.add(live)
        onUpdate(live)
        notifyObservers()
    }

    fun updateMany(items: List<Live<TYPE>>) {
        Log.d(TAG, "updateMany " + items.size)
        items.forEach { item ->
            update(item)
        }
        // Each update already notifies, so observers get one extra notification here after the
        // batch.
        notifyObservers()
    }

    open fun delete(live: Live<TYPE>) {
        Log.d(TAG, "delete " + live.item)
        // Unlike update, a missing or foreign entry throws here instead of only being logged.
        val index = list.binarySearchBy(live.mt) { it.mt }
        if (index < 0) {
            throw Exception("item not found")
        }
        if (live !== list[index]) {
            throw Exception("the parameter is not the list object exactly")
        }
        list.removeAt(index)
        onDelete(live.item)
        // The counter increase makes observers run, but a deleted item is not returned by
        // selectChangesAfter.
        setChanged()
    }

    open fun clear() {
        Log.d(TAG, "clear")
        list.forEach { live ->
            onDelete(live.item)
        }
        list.clear()
        // Clearing takes its own stamp, so every observer's mt falls below mtClear.
        mtCOUNTER++
        mtClear = mtCOUNTER
        notifyObservers()
    }

    private fun insertInternal(item: TYPE): Live<TYPE> {
        mtCOUNTER++
        val live = Live(
            mt = mtCOUNTER,
            item = item
        )
        list.add(live)
        onInsert(live)
        return live
    }

    // binary search helper
    protected fun indexAfter(mt: Long): Int {
        // Searching for mt+1 skips the entry stamped mt. With stamps [3,5,8] and mt 5, the search
        // for 6 misses with insertion point 2, so only [8] is selected.
        var found = list.binarySearchBy(mt + 1) { it.mt }
        if (found < 0)
            found = -(found + 1)
        return found
    }

    // binary search helper
    protected fun indexFrom(mt: Long): Int {
        var found = list.binarySearchBy(mt) { it.mt }
        if (found < 0)
            found = -(found + 1)
        return found
    }

    // binary search helper
    protected fun iteratorFrom(mtFrom: Long): ListIterator<Live<TYPE>> {
        val startIndex = indexFrom(mtFrom)
        return list.listIterator(startIndex)
    }

    protected open fun onInsert(live: Live<TYPE>) {}
    protected open fun onUpdate(live: Live<TYPE>) {}
    protected open fun onDelete(item: TYPE) {}

    class Changes<TYPE>(
        val mt: Long,
        val wasCleared: Boolean,
        val items: List<TYPE>
    )
}
