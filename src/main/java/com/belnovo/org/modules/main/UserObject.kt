/*
 * An Obj that collects User props in the order they arrive. user returns the latest one, or null
 * if there are none.
 */
package com.belnovo.org.modules.main

import com.belnovo.org.data.Obj
import com.belnovo.org.props.Prop

class UserObject(id: Long) : Obj(id) {
    val users = ArrayList<User>()
    fun appendProp(prop: Prop) {
        // Props of any other type are ignored.
        if (prop is User) {
            users.add(prop)
        }
    }

    val user: User? get() {
        return users.lastOrNull()
    }
}
