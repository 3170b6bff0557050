/*
 * Time filter that starts on the first day of the current week and has no end. It has no
 * parameters to serialize.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils

import java.util.Calendar

import org.json.JSONObject

class ThisWeek : TimeFilter {

    override val t1: Long
        get() {
            val calendar = Calendar.getInstance()
            // Stays within the current week and moves to the locale's first weekday, so a
            // Wednesday becomes Sunday or Monday depending on locale.
            calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek())
            Utils.setMinTimeOfDay(calendar)
            return calendar.timeInMillis
        }

    override val t2: Long?
        get() = null

    override fun getText(): String {
        return "this week"
    }

    override fun toJson(json: JSONObject) {

    }
}
