/*
 * A batch of list changes: inserted, updated and deleted items plus a cleared flag. Each list
 * stays null until its add method first creates it, so isNotEmpty checks for null lists and
 * ignores the cleared flag.
 */
package com.belnovo.org.base

data class ListChanges<T>(
        var cleared: Boolean =false,
        var inserted: ArrayList<T>? = null,
        var updated: ArrayList<T>? = null,
        var deleted: ArrayList<T>? = null)
{
	fun isNotEmpty(): Boolean  = ( inserted != null || updated != null || deleted != null )

	fun addInserted(item: T)
	{
		if(inserted == null)
		{
			inserted = ArrayList<T>()
		}

		inserted?.add(item)
	}

	fun addUpdated(item: T)
	{
		if(updated == null)
		{
			updated = ArrayList<T>()
		}

		updated?.add(item)
	}

	fun addDeleted(item: T)
	{
		if(deleted == null)
		{
			deleted = ArrayList<T>()
		}

		deleted?.add(item)
	}
}
