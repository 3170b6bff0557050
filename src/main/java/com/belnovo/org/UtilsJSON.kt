package com.belnovo.org

import android.graphics.Color
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale

/**
 * JSONObject helpers. A getter returns null when the object is null, the key is absent or its value
 * is JSON null. A put*OrNull writes nothing for a null value, so the key stays absent.
 */
object UtilsJSON {
    private fun has(json: JSONObject?, key: String): Boolean = json != null && !json.isNull(key)

    fun getStringOrNull(json: JSONObject?, key: String): String? =
        if (has(json, key)) json!!.getString(key) else null

    fun getLongOrNull(json: JSONObject?, key: String): Long? =
        if (has(json, key)) json!!.getLong(key) else null

    fun getIntOrNull(json: JSONObject?, key: String): Int? =
        if (has(json, key)) json!!.getInt(key) else null

    fun getIntOrZero(json: JSONObject?, key: String): Int = getIntOrNull(json, key) ?: 0

    fun getDoubleOrNull(json: JSONObject?, key: String): Double? =
        if (has(json, key)) json!!.getDouble(key) else null

    fun getFloatOrNull(json: JSONObject?, key: String): Float? = getDoubleOrNull(json, key)?.toFloat()

    fun getJSONObjectOrNull(json: JSONObject?, key: String): JSONObject? =
        if (has(json, key)) json!!.getJSONObject(key) else null

    fun getJSONArrayOrNull(json: JSONObject?, key: String): JSONArray? =
        if (has(json, key)) json!!.getJSONArray(key) else null

    /**
     * Reads a CSS colour: #RGB, #RGBA, #RRGGBB, #RRGGBBAA (alpha last, as in CSS), rgb(r,g,b) or
     * rgba(r,g,b,a) with a in 0..1. Returns an Android ARGB colour int, or null when absent or not
     * parseable.
     */
    fun getCssColorOrNull(json: JSONObject?, key: String): Int? {
        val s = getStringOrNull(json, key)?.trim()?.lowercase(Locale.ROOT) ?: return null
        try {
            if (s.startsWith("#")) {
                var hex = s.substring(1)
                if (hex.length == 3 || hex.length == 4) hex = hex.map { "$it$it" }.joinToString("")
                if (hex.length != 6 && hex.length != 8) return null
                val r = hex.substring(0, 2).toInt(16)
                val g = hex.substring(2, 4).toInt(16)
                val b = hex.substring(4, 6).toInt(16)
                val a = if (hex.length == 8) hex.substring(6, 8).toInt(16) else 255
                return Color.argb(a, r, g, b)
            }
            if (s.startsWith("rgb")) {
                val open = s.indexOf('(')
                val close = s.indexOf(')')
                if (open < 0 || close < open) return null
                val parts = s.substring(open + 1, close).split(',').map { it.trim() }
                if (parts.size != 3 && parts.size != 4) return null
                val a = if (parts.size == 4) Math.round(parts[3].toFloat() * 255).coerceIn(0, 255) else 255
                return Color.argb(a, parts[0].toInt().coerceIn(0, 255),
                    parts[1].toInt().coerceIn(0, 255), parts[2].toInt().coerceIn(0, 255))
            }
        } catch (e: NumberFormatException) {
            return null
        }
        return null
    }

    /**
     * Writes an ARGB colour as CSS: #RRGGBB when opaque, otherwise rgba(r, g, b, a).
     * getCssColorOrNull reads both forms back.
     */
    fun toCssColorString(color: Int): String {
        val a = Color.alpha(color)
        val r = Color.red(color)
        val g = Color.green(color)
        val b = Color.blue(color)
        return if (a == 255) String.format(Locale.ROOT, "#%02X%02X%02X", r, g, b)
        else String.format(Locale.ROOT, "rgba(%d, %d, %d, %.3f)", r, g, b, a / 255f)
    }

    fun putString(json: JSONObject, key: String, value: String) { json.put(key, value) }

    fun putLong(json: JSONObject, key: String, value: Long) { json.put(key, value) }

    fun putStringOrNull(json: JSONObject, key: String, value: String?) { if (value != null) json.put(key, value) }

    fun putLongOrNull(json: JSONObject, key: String, value: Long?) { if (value != null) json.put(key, value) }

    fun putIntOrNull(json: JSONObject, key: String, value: Int?) { if (value != null) json.put(key, value) }

    fun putDoubleOrNull(json: JSONObject, key: String, value: Double?) { if (value != null) json.put(key, value) }

    fun putFloatOrNull(json: JSONObject, key: String, value: Float?) { if (value != null) json.put(key, value.toDouble()) }

    fun putJSONObjectOrNull(json: JSONObject, key: String, value: JSONObject?) { if (value != null) json.put(key, value) }

    fun putJSONArrayOrNull(json: JSONObject, key: String, value: JSONArray?) { if (value != null) json.put(key, value) }

    fun putAnyOrNull(json: JSONObject, key: String, value: Any?) { if (value != null) json.put(key, value) }
}
