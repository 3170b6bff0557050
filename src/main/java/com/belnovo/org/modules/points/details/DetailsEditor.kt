/*
 * Editor contract: bind a view, then load and save details JSON.
 */
package com.belnovo.org.modules.points.details

import android.view.View

import org.json.JSONObject

interface DetailsEditor
{
    fun onViewCreated(view: View)
    fun load(json: JSONObject?)
    fun save(json: JSONObject)
}
