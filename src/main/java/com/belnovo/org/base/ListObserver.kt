/*
 * Watches a whole list: on each notice it collects the changes after ut, moves ut to the current
 * clock, then passes the changes to onListChanged.
 */
package com.belnovo.org.base

import java.util.Date

abstract class ListObserver<T>(ut: Long = 0): BaseObserver<T>(ut)
{
	override fun onChanges(observableList: ObservableList<T>)
	{
		val changes = observableList.selectChangesAfter(this.ut)
		this.ut = Date().time // after changes 'cause the first is 0

		onListChanged(changes)
	}

	abstract fun onListChanged(changes: ListChanges<T>)
}
