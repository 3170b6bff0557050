/*
 * Rolling time filter for the last n days counting today; only n is saved to JSON.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils
import org.json.JSONObject
import java.util.Calendar

class LastNDays (json:JSONObject) : TimeFilter {
    val n: Int

    init {
        n = json.getInt("n")
        if (n < 1) throw Exception("days number must be 1 or greater")
    }

    override fun toJson(json: JSONObject) {
        json.put("n", n)
    }

    /**
     * Computed from the current clock on every read, so the value moves as time passes. For n=1 no
     * days are subtracted; for n=3 it steps back two days, then both pass through
     * Utils.setMinTimeOfDay.
     */
    override val t1: Long get() {
        return Calendar.getInstance().apply {
            if (n>1) add(Calendar.DATE, -(n-1))
            Utils.setMinTimeOfDay(this)
        }.timeInMillis
    }

    override val t2: Long? get() = null

    override fun getText() = "last $n days"
}
