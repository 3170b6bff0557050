/*
 * Immutable record of one sync step or error, collected by SyncEngine.
 */
package com.belnovo.org.logic

data class SyncLog (
    val time: Long,
    val prop: String,
    val action: String,
    val responceTime: Long?,
    val size: Long?,
    val error: String?,
)
