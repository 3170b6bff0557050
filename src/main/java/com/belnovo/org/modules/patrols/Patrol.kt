/*
 * Holds one patrol record as a Prop and converts it to and from JSON. The JSON constructor reads
 * text and time fields as null when absent and numeric fields with zero defaults, then loads the
 * team from a "team" array. The primary constructor builds the team from a users list instead.
 * toJson writes the same keys back and adds "team" only when it has members.
 */
package com.belnovo.org.modules.patrols

import com.belnovo.org.UtilsJSON
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONArray
import org.json.JSONObject

class Patrol (
    state: PropState, id: Long, time: Long,
    val user_id: Long?, users: ArrayList<Long>?,
    var category: String?,
    var name: String?,
    var descr: String?,
    var startTime: Long?,
    var stopTime: Long?,
    var distance: Double,
    var duration: Long,
    var seg: Int,
    rm: Int
) : Prop (state, id, time) {

    /**
     * Keeps the rm parameter in the overriding property, which is read from and written to the
     * "removed" key.
     */
    override var rm: Int = rm

    constructor(state: PropState, id: Long, time: Long, json: JSONObject): this(
        state, id, time,
        UtilsJSON.getLongOrNull(json, "user_id"), null,
        UtilsJSON.getStringOrNull(json, "category"),
        UtilsJSON.getStringOrNull(json, "name"),
        UtilsJSON.getStringOrNull(json, "descr"),
        UtilsJSON.getLongOrNull(json, "start_time"),
        UtilsJSON.getLongOrNull(json, "stop_time"),
        json.optDouble("distance", 0.0),
        json.optLong("duration", 0.toLong()),
        json.optInt("seg", 0),
        json.optInt("removed", 0)

    ) {
        // Runs after the primary constructor, whose init block left team empty because users is
        // passed as null here.
        json.optJSONArray("team")?.let { team ->
            for (i in 0 ..< team.length()) {
                this.team.add (team.getLong(i))
            }
        }
    }

    override fun toJson(json: JSONObject): JSONObject {
        UtilsJSON.putLongOrNull(json, "user_id", user_id)
        UtilsJSON.putStringOrNull(json, "category", category)
        UtilsJSON.putStringOrNull(json, "name", name)
        UtilsJSON.putStringOrNull(json, "descr", descr)
        UtilsJSON.putLongOrNull(json, "start_time", startTime)
        UtilsJSON.putLongOrNull(json, "stop_time", stopTime)
        json.put("distance", distance)
        json.put("duration", duration)
        json.put("seg", seg)
        json.put("removed", rm)
        if (team.isNotEmpty()) {
            JSONArray().let { team_array ->
                team.iterator().forEach { elem -> team_array.put(elem) }
                json.put("team", team_array)
            }
        }
        return json
    }

    override fun registerLinks() {
        // nothing to do
    }

    /**
     * Declared above the init block that fills it, because Kotlin runs property initializers and
     * init blocks in declaration order.
     */
    val team = HashSet<Long>()

    /**
     * Copies users into team, skipping the entry equal to user_id. With user_id 7 and users [7, 9,
     * 9], the team becomes {9}.
     */
    init {
        users?.let { users ->
            users.iterator().forEach { userId ->
                if ((user_id == null) || (user_id != userId)) {
                    team.add(userId)
                }
            }
        }
    }
}
