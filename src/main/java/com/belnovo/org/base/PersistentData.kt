/*
 * Contract for data that can load its persistent copy or erase it.
 */
package com.belnovo.org.base

interface PersistentData
{
	fun loadFromPersistentStorage()
	fun deletePersistentData()
}
