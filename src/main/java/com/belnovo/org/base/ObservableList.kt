/*
 * Read side of a list: observers subscribe, then read the changes after a timestamp or the items
 * up to one.
 */
package com.belnovo.org.base

interface ObservableList<T>
{
	fun subscribe(observer: BaseObserver<T>)
	fun unsubscribe(observer: BaseObserver<T>)
	fun iterateChangesAfter(time: Long): ListIterator<ListEntry<T>>
	fun selectItemsTill(ut: Long): List<T>
	fun selectChangesAfter(ut: Long): ListChanges<T>
}
