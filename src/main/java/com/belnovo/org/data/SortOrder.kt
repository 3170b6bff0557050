/*
 * Pairs a sort variant ID with its direction, which is ascending by default.
 */
package com.belnovo.org.data

data class SortOrder(
    val id:Int,
    var asc:Boolean = true
)
