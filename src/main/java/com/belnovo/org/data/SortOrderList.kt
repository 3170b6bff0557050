/*
 * Keeps the chosen sort order for a list of variants, saved in Hawk under storageKey and exposed
 * as LiveData.
 */
package com.belnovo.org.data

import androidx.lifecycle.MutableLiveData

import com.orhanobut.hawk.Hawk

data class SortOrderList(
    val variants:List<Int>,
    val storageKey:String
) {
    // Активная переменная из списка
    val active = MutableLiveData<SortOrder>()

    init {
        // Uses the first variant, ascending, when nothing is stored, so variants must not be
        // empty.
        active.value = Hawk.get(storageKey, SortOrder(variants[0]))
    }

    fun setActive(newActive:SortOrder) {
        Hawk.put(storageKey, newActive)
        active.value = newActive
    }
}
