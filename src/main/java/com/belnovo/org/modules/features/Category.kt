/*
 * A Prop with a name, a description and a CategoryConf of styling, created fresh by newCategory or
 * restored from a flat JSON object in which the name, descr, rm and style keys sit side by side,
 * and written back the same way.
 */
package com.belnovo.org.modules.features

import com.belnovo.org.UtilsJSON
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.media.MediaList
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState

import java.util.Date

import org.json.JSONObject

class Category: Prop {
    var name: String?
    var descr: String?
    val conf: CategoryConf

    companion object {
        /**
         * Uses a new PropState, a generated id, the current time in milliseconds and a conf built
         * from no JSON.
         */
        fun newCategory(name: String?, descr: String?): Category {
            return Category(PropState(), AuthSystem.generateId(), Date().time,
                name, descr, CategoryConf(null))
        }
    }

    constructor(state: PropState, id: Long, time: Long,
       name: String?, descr: String?, conf: CategoryConf) : super(state, id, time) {
        this.name = name
        this.descr = descr
        this.conf = conf
    }

    constructor(state: PropState, id: Long, time: Long, json: JSONObject):
        this(state, id, time,
            UtilsJSON.getStringOrNull(json, "name"),
            UtilsJSON.getStringOrNull(json, "descr"),
            CategoryConf(json))
    {
        // A missing rm reads as 0.
        rm = json.optInt("rm", 0)
    }

    override fun toJson(json: JSONObject) : JSONObject {
        UtilsJSON.putStringOrNull(json, "name", name)
        UtilsJSON.putStringOrNull(json, "descr", descr)
        conf.toJson(json)
        json.put("rm", rm)
        return json
    }

    override fun registerLinks() {
        // Only categories that have a point icon register a media link.
        conf.point_icon?.let {
            MediaList.registerMedia(it, this, true, null)
        }
    }
}
