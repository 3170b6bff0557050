package com.belnovo.org.base

import android.util.Log
import java.util.Date

/**
 * Entries are never removed, except by unload. Deletion only marks them, so observers can still
 * learn about it.
 */
open class DataList<T>(protected val TAG: String): ModifiableList<T>, ObservableList<T>
{
	/**
	 * Kept sorted by mt because every change sets mt to the current time and moves the entry to
	 * the end. The binary search relies on this order while clock readings don't decrease.
	 */
	protected val list = ArrayList<ListEntry<T>>()
	protected val observers = HashSet<BaseObserver<T>>()
	protected var isObserversLocked = false
	/**
	 * Observers whose ut is older than this get cleared = true from selectChangesAfter.
	 */
	protected var clearTime = 0L
	/**
	 * Clock time after the last notification. Observers take their ut from the clock then, so
	 * each change waits for a later millisecond to stay after every ut already handed out.
	 */
	private var notifiedTime = 0L

	///////////////////////////////////// unload list

	open fun unload()
	{
		Log.d(TAG, "unload")

		list.clear()
		clearTime = changeTime()

		notifyObservers()
	}

	//////////////////////////////////// modifying

	override fun modify(changes: ListChanges<T>)
	{
		val i = changes.inserted // just to can see in debug how much inserted items
		val u = changes.updated// same for updated
		val d = changes.deleted // same for deleted

		Log.d(TAG, "modify ${i?.size} ${u?.size} ${d?.size}")

		// The lock turns a whole batch into one notification, sent by unlockObservers after all
		// three lists are applied.
		lockObservers()

		changes.inserted?.forEach { insertItem(it) }
		changes.updated?.forEach { updateItem(it) }
		changes.deleted?.forEach { deleteItem(it) }

		unlockObservers()
	}

	override fun insertItem(item: T)
	{
		val time = changeTime()
		val e = ListEntry(item, time, time, 0)

		list.add(e)

		notifyObservers()
	}

	override fun updateItem(item: T)
	{
		// The item must already be in the list, compared by identity; otherwise this throws.
		val index = findItemIndex(item) ?: throw Exception("Internal error: update can't find the item")

		val e = list[index]
		e.mt = changeTime()

		// TODO: very slow, im afraid, in case of many items: have separate list for fast updates?
		// move item to the end of list
		list.removeAt(index)
		list.add(e)

		notifyObservers()
	}

	override fun deleteItem(item: T)
	{
		val index = findItemIndex(item) ?: throw Exception("Internal error: delete can't find the item")

		val e = list[index]
		e.mt = changeTime()
		// A nonzero dt marks the entry as deleted.
		e.dt = e.mt

		// TODO: very slow, im afraid, in case of many items: have separate list for fast updates?
		// move item to the end of list
		list.removeAt(index)
		list.add(e)

		notifyObservers()
	}

	//////////////////////////////////// observer / observable

	override fun subscribe(observer: BaseObserver<T>)
	{
		// The hook runs before the observer is added, and the new observer gets an immediate first
		// notification.
		if(observers.isEmpty())
		{
			onFirstObserverAdded()
		}

		observers.add(observer)

		notifyObserver(observer)
	}

	override fun unsubscribe(observer: BaseObserver<T>)
	{
		observers.remove(observer)

		if(observers.isEmpty())
		{
			onLastObserverRemoved()
		}
	}

	//////////////////////////////////// accessing list

	override fun iterateChangesAfter(time: Long): ListIterator<ListEntry<T>>
	{
		val index = indexOfChangesAfter(time)
		val it = list.listIterator(index)

		return it
	}

	override fun selectChangesAfter(ut: Long): ListChanges<T>
	{
		val it = iterateChangesAfter(ut)
		var inserted : ArrayList<T>? = null
		var updated : ArrayList<T>? = null
		var deleted : ArrayList<T>? = null

		while(it.hasNext())
		{
			val e = it.next()

			// Entries created after ut but already deleted are skipped, since the observer never
			// saw them.
			if(e.ct > ut)
			{
				if(e.isNotDeleted())
				{
					if(inserted == null)
					{
						inserted = ArrayList<T>()
					}

					inserted.add(e.item)
				}
			}
			else if(e.isDeleted())
			{
				if(deleted == null)
				{
					deleted = ArrayList<T>()
				}

				deleted.add(e.item)
			}
			else
			{
				if(updated == null)
				{
					updated = ArrayList<T>()
				}

				updated.add(e.item)
			}
		}

		// The change lists stay null when empty.
		return ListChanges<T>(ut < clearTime, inserted, updated, deleted)
	}

	override fun selectItemsTill(ut: Long): List<T>
	{
		val ret = ArrayList<T>()

		list.forEach()
		{
			// Deleted entries are left out, and so are entries changed after ut.
			if(it.isNotDeleted() && it.mt <= ut)
			{
				ret.add(it.item)
			}
		}

		return ret
	}

	//////////////////////////////// working list

	protected fun indexOfChangesAfter(time: Long): Int
	{
		val from = 0
		val to = list.size
		// Example: with mt values [5, 7, 7, 9] and time 7, the needle is 8 and the index is 3.
		val needle = time + 1 // +1 to bypass changes at same time

		// binary search
		var index = list.binarySearchBy(needle, from, to, selector = { it.mt })

		if(index < 0)
		{
			// A miss returns -(insertion point) - 1, so this recovers the insertion point.
			index = -(index + 1)
		}
		else
		{
			// A hit may land on any of several equal entries, so step back to the first one.
			while(index > from && list[index - 1].mt == needle)
			{
				index--
			}
		}

		return index
	}

	//////////////////////////////// observers routine

	fun lockObservers()
	{
		isObserversLocked = true
	}

	fun unlockObservers()
	{
		isObserversLocked = false

		notifyObservers()
	}

	private fun notifyObservers()
	{
		if(isObserversLocked)
		{
			return // will be called later
		}

		observers.forEach()
		{
			notifyObserver(it)
		}
	}

	private fun notifyObserver(observer: BaseObserver<T>)
	{
		observer.onChanges(this)
		notifiedTime = Date().time
	}

	private fun changeTime(): Long
	{
		var time = Date().time

		while(time <= notifiedTime)
		{
			Thread.sleep(1)
			time = Date().time
		}

		return time
	}

	//////////////////////////////// internal helpers

	fun findItemIndex(item: T?): Int?
	{
		// TODO: slow, need to optimize
		val size = list.size

		for(i in 0..size - 1)
		{
			// Identity, not equals, so an equal but distinct object is not found.
			if(list[i].item === item)
			{
				return i
			}
		}

		// not found
		return null
	}

	//////////////////////////////////// utils

	fun getItemCountTill(time: Long): Int
	{
		// Counts entries with mt <= time, deleted ones included.
		return indexOfChangesAfter(time)
	}

	fun getTotalSize(): Int
	{
		return list.size
	}

	protected open fun onFirstObserverAdded()
	{

	}

	protected open fun onLastObserverRemoved()
	{

	}
}
