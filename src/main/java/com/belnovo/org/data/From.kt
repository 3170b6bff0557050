/*
 * Time filter with only a lower bound: t1 is from, t2 is always null, and it round-trips through a
 * single "from" JSON key.
 */
package com.belnovo.org.data

import com.belnovo.org.Utils
import org.json.JSONObject

class From (val from: Long):TimeFilter{
    constructor(json:JSONObject): this(json.getLong("from"))
    override fun toJson(json: JSONObject) {
        json.put("from", from)
    }
    override val t1 get() = from
    override val t2: Long? get() = null
    override fun getText() = "from ${Utils.timeToDateString(from)}"
}
