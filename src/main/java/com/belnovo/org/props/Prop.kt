/*
 * Base for records that carry an id, a time stamp, a removal flag and a PropState; subclasses read
 * JSON and write it back through toJson, with toJsonBase supplying id and time.
 */
package com.belnovo.org.props

import com.belnovo.org.data.Obj
import org.json.JSONObject

abstract class Prop (val state: PropState, id: Long, var time: Long) : Obj(id) {
  open var rm: Int = 0;

  val isRemoved get() = rm != 0;
  val isDirty get() = state.isDirty();

  abstract fun registerLinks ();
  fun setDirty () = state.setDirty();

  open fun unregisterLinks () {
  }

  open fun getMediaPath (): String {
    return "file";
  }

  constructor (state: PropState, json: JSONObject) :
    this(
      state,
      json.optLong("id", 0),
      json.optLong("time", 0),
    );

  abstract fun toJson (json: JSONObject): JSONObject;

  fun toJsonBase (): JSONObject {
    val json = JSONObject()
      .put("id", id)
      .put("time", time);
    return json;
  }

  fun toggleRemoved () {
    // Zero becomes 1 and any other value, such as 2, becomes 0.
    rm = if (rm == 0) 1 else 0;
  }
}
