/*
 * Time filter that starts on the first day of the current month and has no end. It has no
 * parameters, so serializing adds no fields.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils

import java.util.Calendar

import org.json.JSONObject

class ThisMonth : TimeFilter {

    override val t1: Long
        get() {
            val calendar = Calendar.getInstance()
            // For example, on the 17th this moves the calendar back to the 1st, and
            // Utils.setMinTimeOfDay then adjusts the time of day.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            Utils.setMinTimeOfDay(calendar)
            return calendar.timeInMillis
        }

    override val t2: Long?
        get() = null

    override fun getText(): String {
        return "this month"
    }

    override fun toJson(json: JSONObject) {

    }
}
