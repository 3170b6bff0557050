/*
 * Read-only card contract: bind the view, then load and return an animal count.
 */
package com.belnovo.org.modules.points.details.animal

import android.view.View
import org.json.JSONObject

interface CardViewer {
    fun onViewCreated(view: View)
    fun load(json: JSONObject?): Int
}
