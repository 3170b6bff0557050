/*
 * Viewer contract: bind a view, then display details JSON.
 */
package com.belnovo.org.modules.points.details

import android.view.View

import org.json.JSONObject

interface DetailsViewer
{
    fun onViewCreated(view: View)
    fun load(details: JSONObject?)
}
