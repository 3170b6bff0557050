/*
 * Pairs a numeric id with an optional name; data class equality compares both fields.
 */
package com.belnovo.org.data

data class Cat (
    val id:Long,
    val name: String?
)
