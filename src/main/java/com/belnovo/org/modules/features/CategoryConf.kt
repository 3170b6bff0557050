/*
 * Holds the optional drawing style for a category, read from and written to JSON keys, with every
 * value nullable so that an absent key stays absent. Callers read styles through the companion
 * getters, which fall back to fixed defaults when either the conf or the field is null. The icon
 * anchor is kept as a two-letter code and decoded on demand into fractional coordinates or a
 * readable label.
 */
package com.belnovo.org.modules.features

import android.graphics.Color

import com.belnovo.org.UtilsJSON

import org.json.JSONException
import org.json.JSONObject

class CategoryConf {
    companion object {
        private const val TAG = "myapp.CategoryConf"
        private val DEFAULT_LINE_COLOR = Color.argb(255, 0, 0, 200)
        private const val DEFAULT_LINE_WIDTH = 10f
        private val DEFAULT_STROKE_COLOR = Color.argb(255, 0, 200, 0)
        private const val DEFAULT_STROKE_WIDTH = 3f
        private val DEFAULT_FILL_COLOR = Color.argb(60, 0, 0, 255)

        /**
         * Widths are stored as Int and widened to Float; a line_width of 4 gives 4f, and a missing
         * value gives 10f.
         */
        fun getLineWidth(conf: CategoryConf?): Float {
            return conf?.lineWidth?.toFloat() ?: DEFAULT_LINE_WIDTH
        }

        fun getLineColor(conf: CategoryConf?): Int {
            return conf?.lineColor ?: DEFAULT_LINE_COLOR
        }

        fun getStrokeWidth(conf: CategoryConf?): Float {
            return conf?.strokeWidth?.toFloat() ?: DEFAULT_STROKE_WIDTH
        }

        fun getStrokeColor(conf: CategoryConf?): Int {
            return conf?.strokeColor ?: DEFAULT_STROKE_COLOR
        }

        fun getFillColor(conf: CategoryConf?): Int {
            return conf?.fillColor ?: DEFAULT_FILL_COLOR
        }
    }

    /**
     * Holds the raw code as read, so an unrecognised code is still written back unchanged by
     * toJson.
     */
    private val _icon_anchor: String?
    val point_icon: String?
    private var lineColor: Int? = null
    private var lineWidth: Int? = null
    private var strokeColor: Int? = null
    private var strokeWidth: Int? = null
    private var fillColor: Int? = null

    val icon_anchor: Anchor?
        get() {
            var u: Float
            var v: Float
            // The first letter picks the horizontal fraction u (L 0, M 0.5, R 1) and the second
            // picks the vertical fraction v (T 0, M 0.5, B 1); for example "RB" gives (1, 1). Null
            // or any other code yields null.
            when (_icon_anchor) {
                "LT" -> { u = 0f; v = 0f }
                "LM" -> { u = 0f; v = 0.5f }
                "LB" -> { u = 0f; v = 1f }
                "MT" -> { u = 0.5f; v = 0f }
                "MM" -> { u = 0.5f; v = 0.5f }
                "MB" -> { u = 0.5f; v = 1f }
                "RT" -> { u = 1f; v = 0f }
                "RM" -> { u = 1f; v = 0.5f }
                "RB" -> { u = 1f; v = 1f }
                else -> return null
            }
            return Anchor(u, v)
        }

    val strIconAnchor: String
        get() {
            // Any code outside the nine known ones, null included, is labelled as middle bottom.
            return when (_icon_anchor) {
                "LT" -> "left top"
                "LM" -> "left middle"
                "LB" -> "left bottom"
                "MT" -> "middle top"
                "MM" -> "center"
                "MB" -> "middle bottom"
                "RT" -> "right top"
                "RM" -> "right middle"
                "RB" -> "right bottom"
                else -> "middle bottom (default)"
            }
        }

    data class Anchor(val u: Float, val v: Float)

    /**
     * Accepts a null object, which newCategory in Category passes.
     */
    constructor(json: JSONObject?) {
        point_icon = UtilsJSON.getStringOrNull(json, "point_icon")
        _icon_anchor = UtilsJSON.getStringOrNull(json, "icon_anchor")
        lineColor = UtilsJSON.getCssColorOrNull(json, "line_color")
        lineWidth = UtilsJSON.getIntOrNull(json, "line_width")
        strokeColor = UtilsJSON.getCssColorOrNull(json, "stroke_color")
        strokeWidth = UtilsJSON.getIntOrNull(json, "stroke_width")
        fillColor = UtilsJSON.getCssColorOrNull(json, "fill_color")
    }

    @Throws(JSONException::class)
    fun toJson(json: JSONObject) {
        point_icon?.apply {
            json.put("point_icon", this)
        }
        _icon_anchor?.apply {
            json.put("icon_anchor", this)
        }
        lineColor?.let {
            json.put("line_color", UtilsJSON.toCssColorString(it))
        }
        lineWidth?.apply {
            json.put("line_width", this)
        }
        strokeColor?.apply {
            json.put("stroke_color", UtilsJSON.toCssColorString(this))
        }
        strokeWidth?.apply {
            json.put("stroke_width", this)
        }
        fillColor?.apply {
            json.put("fill_color", UtilsJSON.toCssColorString(this))
        }
    }
}
