/*
 * Groups one point and its comments under a shared id, and appendProp sorts each incoming prop by
 * its type.
 */
package com.belnovo.org.modules.points

import com.belnovo.org.data.Obj
import com.belnovo.org.props.Prop

class PointObject(id:Long):Obj(id) {
    var point:Point? = null
    val comments = ArrayList<Comment>()

    fun appendProp(prop:Prop) {
        if(prop is Point)
            point = prop
        else if(prop is Comment)
            comments.add(prop)
    }
}
