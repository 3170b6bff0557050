/*
 * Write side of a list: single-item changes or a whole ListChanges batch.
 */
package com.belnovo.org.base

interface ModifiableList<T>
{
	fun modify(changes: ListChanges<T>)
	fun insertItem(item: T)
	fun updateItem(item: T)
	fun deleteItem(item: T)
}
