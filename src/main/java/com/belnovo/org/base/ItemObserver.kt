/*
 * Watches a single item: on each notice it scans entries changed after ut for that item by
 * identity, moves ut to the current clock and reports one insert, update or delete.
 */
package com.belnovo.org.base

import java.util.Date

abstract class ItemObserver<T>(val item: T, ut: Long = 0): BaseObserver<T>(ut)
{
	override fun onChanges(observableList: ObservableList<T>)
	{
		val it = observableList.iterateChangesAfter(this.ut)

		while(it.hasNext())
		{
			val e = it.next()

			if(e.item === item) // found!
			{
				val lastUt = this.ut
				this.ut = Date().time

				// An entry that was both created and deleted since ut reports nothing, but ut
				// still moves on.
				if(e.ct > lastUt) // created!
				{
					if(e.isNotDeleted()) // actually item inserted not deleted!
					{
						onItemInserted()
					}
				}
				else // modified or deleted
				{
					if(e.isDeleted())
					{
						onItemDeleted()
					}
					else
					{
						onItemUpdated()
					}
				}

				// leave search
				break
			}
		}
	}

	abstract fun onItemInserted()
	abstract fun onItemUpdated()
	abstract fun onItemDeleted()
}
