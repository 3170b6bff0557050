/*
 * Observer base keeping a ut timestamp; onChanges does nothing by default.
 */
package com.belnovo.org.base

open class BaseObserver<T>(var ut: Long = 0)
{
	open fun onChanges(observableList: ObservableList<T>)
	{
		return
	}
}
