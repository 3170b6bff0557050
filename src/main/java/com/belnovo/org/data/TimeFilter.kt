/*
 * Contract for a time range: start t1, nullable end t2, a display label and extra JSON fields.
 */
package com.belnovo.org.data

import org.json.JSONException
import org.json.JSONObject

interface TimeFilter {

    val t1: Long
    val t2: Long?

    fun getText(): String

    @Throws(JSONException::class)
    fun toJson(json: JSONObject)
}
