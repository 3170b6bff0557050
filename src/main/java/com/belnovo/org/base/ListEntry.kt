/*
 * Holds an item with three timestamps; a nonzero dt marks it deleted.
 */
package com.belnovo.org.base

data class ListEntry<T>(var item: T, var ct: Long, var mt: Long, var dt: Long)
{
	fun isDeleted() = ( dt != 0L )
	fun isNotDeleted() = ( dt == 0L )
}
