/*
 * Pairs a Loc with a Long time value; equality compares both.
 */
package com.belnovo.org.data

data class LocTime(val loc: Loc, val time: Long)
