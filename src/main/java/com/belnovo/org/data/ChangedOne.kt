/*
 * Pairs an Int position with a Long liveMt value; equality and copy come from the data class.
 */
package com.belnovo.org.data

data class ChangedOne (
    val position: Int,
    val liveMt: Long
)
