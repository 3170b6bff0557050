package com.belnovo.org.data

import com.belnovo.org.Utils
import org.json.JSONObject

class From (val from: Long):TimeFilter{
    constructor(json:JSONObject): this(json.getLong("from"))
    override fun toJson(json: JSONObject) {
        json.put("from", from)
    }
    override fun getT1() = from
    /**
     * Open-ended filter: there is no upper bound, so T2 is null.
     */
    override fun getT2() = null
    override fun getText() = "from ${Utils.timeToDateString(from)}"
}
