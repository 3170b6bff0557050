/*
 * Time filter with both bounds, read from and written to the "from" and "to" JSON keys and exposed
 * as t1 and t2. Construction throws a JSONException if either key is missing.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils
import org.json.JSONObject

class FromTo (json:JSONObject):TimeFilter{
    val from: Long
    val to: Long
    init {
        from = json.getLong("from")
        to = json.getLong("to")
    }
    override fun toJson(json: JSONObject) {
        json.put("from", from)
        json.put("to", to)
    }
    override val t1 get() = from
    override val t2: Long? get() = to
    override fun getText() = "from ${Utils.timeToDateString(from)} " +
            "to ${Utils.timeToDateString(to)}"

}
