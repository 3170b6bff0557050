/*
 * Adds an id index to LiveList, filled through the onInsert and onDelete hooks. Updates keep the
 * same Live object, so the index never needs refreshing.
 */
package com.belnovo.org.live

import androidx.collection.LongSparseArray
import com.belnovo.org.data.Obj

open class LiveListMap<TYPE : Obj>(TAG: String) : LiveList<TYPE>(TAG) {
    protected val hashmap = LongSparseArray<Live<TYPE>>()

    override fun onInsert(live: Live<TYPE>) {
        hashmap.put(live.item.id, live)
    }

    override fun onDelete(item: TYPE) {
        hashmap.remove(item.id)
    }

    override fun clear() {
        // The map is emptied first; the onDelete calls in super.clear then find nothing to remove.
        hashmap.clear()
        super.clear()
    }

    fun getById(id: Long): Live<TYPE>? {
        return hashmap.get(id)
    }
}
