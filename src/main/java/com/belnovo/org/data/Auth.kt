/*
 * Parses a login response JSON into session state: token, ids, the user and role props, the set of
 * enabled module names and numeric-keyed preferences. Required fields use the throwing getters, so
 * a response missing token, id, id_seed, user, role or modules fails construction with a
 * JSONException, while prefs may be absent.
 */
package com.belnovo.org.data

import com.belnovo.org.modules.main.Role
import com.belnovo.org.modules.main.User
import com.belnovo.org.props.PropFactory
import com.belnovo.org.props.PropState
import com.belnovo.org.props.PropType
import org.json.JSONObject

class Auth (val json:JSONObject) {
    val token:String
    val id:Long
    val id_seed:Long
    val user: User
    var role: Role
    val modules = HashSet<String>()
    val prefs = HashMap<Long, Any>()
    init {
        token = json.getString("token")
        id = json.getLong("id")
        id_seed = json.getLong("id_seed")
        user = PropFactory.createProp(PropType.user, PropState(1), json.getJSONObject("user")) as User
        role = PropFactory.createProp(PropType.role, PropState(1), json.getJSONObject("role")) as Role
        // Only the key names of the modules object are kept; their values are ignored.
        json.getJSONObject("modules").let {
            val m = it.keys()
            while (m.hasNext()) {
                modules.add(m.next())
            }
        }
        // only keys that parse as numeric ids are kept
        json.optJSONObject("prefs")?.let { p ->
            p.keys().forEach { key ->
                key.toLongOrNull()?.let {
                    prefs[it] = p.opt(key)
                }
            }
        }
    }
}
