/*
 * Workspace identity built directly or from JSON, where "id" is required and "name" is optional.
 */
package com.belnovo.org.data

import com.belnovo.org.App

import java.io.File

import org.json.JSONException
import org.json.JSONObject

class Workspace(
    val id: String,
    val name: String?
) {
    // Иконка воркспейса
    val logo  = File(App.context.getExternalFilesDir(null)!!.path + File.separator + "logo.svg")

    @Throws(JSONException::class)
    constructor(json: JSONObject) : this(json.getString("id"), json.optString("name"))
}
