/*
 * Models a comment as a Prop carrying user id, category, file and text. It is read from and
 * written to JSON, and a non-empty file name is registered with MediaList against the comment.
 */
package com.belnovo.org.modules.points

import com.belnovo.org.media.MediaList
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONObject

class Comment (state : PropState, id: Long, time: Long,
    val user_id :Long,
    val category : String?,
    val file : String?,
    val text : String?) : Prop(state, id, time) {

    /**
     * user_id is required, and getLong throws if it is absent. optString returns an empty string
     * for absent keys, so JSON-loaded fields are never null.
     */
    constructor(state : PropState, id: Long, time: Long, json:JSONObject) :
            this (state, id, time,
                json.getLong("user_id"),
                json.optString("category"),
                json.optString("file"),
                json.optString("text"))

    override fun toJson(json: JSONObject) : JSONObject {
        json.put("user_id", user_id)
        // With org.json, putting a null value removes the key instead of storing null.
        json.put("category", category)
        json.put("file", file)
        json.put("text", text)
        return json
    }

    override fun registerLinks() {
        if (!this.file.isNullOrEmpty()) {
            // This is reached only when file is neither null nor empty.
            MediaList.registerMedia(this.file, this, false, null)
        }
    }
}
