/*
 * Time filter that starts today, with the current calendar's time set by Utils.setMinTimeOfDay. It
 * has no end and no fields to serialize.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils

import java.util.Calendar

import org.json.JSONObject

class Today : TimeFilter {

    override val t1: Long
        get() {
            val calendar = Calendar.getInstance()
            Utils.setMinTimeOfDay(calendar)
            return calendar.timeInMillis
        }

    override val t2: Long?
        get() = null

    override fun getText(): String {
        return "today"
    }

    override fun toJson(json: JSONObject) {

    }
}
