/*
 * Converts time filters to and from JSON. The filter's simple class name, stored under
 * "classname", is the type tag. Reading picks the class by that tag, and writing stores the tag
 * and then lets the filter add its own fields.
 */
package com.belnovo.org.data

import android.util.Log

import org.json.JSONObject

object TimeFilterFactory {

    private const val TAG = "myapp.TimeFilter"

    fun createTimeFilter(json: JSONObject?): TimeFilter? {

        return if (json == null) {
            null
        } else try {

            val classname = json.getString("classname")

            when (classname) {
                "From" -> From(json)
                "FromTo" -> FromTo(json)
                "LastNDays" -> LastNDays(json)
                "Today" -> Today()
                "ThisWeek" -> ThisWeek()
                "ThisMonth" -> ThisMonth()
                else -> {
                    // Unknown tags and any parsing exception end up in the catch below, which logs
                    // them and returns null instead of propagating.
                    throw Exception("unknown classname: $classname")
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, e.toString())
            null
        }
    }

    fun timeFilterToJson(tf: TimeFilter?): JSONObject? {

        if (tf == null)
            return null

        val json = JSONObject()

        // This name must match a branch in createTimeFilter, or the JSON cannot be read back.
        json.put("classname", tf.javaClass.simpleName)

        tf.toJson(json)

        return json
    }
}
