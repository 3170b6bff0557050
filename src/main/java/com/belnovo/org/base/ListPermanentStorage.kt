/*
 * Contract for a store that keeps whole list entries with their timestamps.
 */
package com.belnovo.org.base

interface ListPermanentStorage<T>
{
	fun insertItem(e: ListEntry<T>)
	fun updateItem(e: ListEntry<T>)
	fun deleteAll()
	fun loadList(result: List<ListEntry<T>>)
}
