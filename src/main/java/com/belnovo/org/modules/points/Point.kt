/*
 * Holds one map point: fixed coordinates and author and patrol ids, plus a mutable category, star
 * count and removal flag. It also carries optional photos, name, description and a free-form
 * details JSON. A point is built from server JSON or copied from another point, and toJson writes
 * it back under the same keys the JSON constructor reads. The category string selects the icon
 * file, color, icon drawable and editor and viewer layouts, and details refine the icon file name.
 * updateByBleDetected turns a point into a rhino sighting and appends one card per transmitter.
 */
package com.belnovo.org.modules.points

import com.belnovo.org.R
import com.belnovo.org.UtilsJSON.getIntOrZero
import com.belnovo.org.UtilsJSON.getJSONObjectOrNull
import com.belnovo.org.UtilsJSON.getLongOrNull
import com.belnovo.org.UtilsJSON.getStringOrNull
import com.belnovo.org.UtilsJSON.putJSONObjectOrNull
import com.belnovo.org.UtilsJSON.putLongOrNull
import com.belnovo.org.UtilsJSON.putStringOrNull
import com.belnovo.org.media.MediaList
import com.belnovo.org.modules.ble.Ble
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState
import org.json.JSONArray
import org.json.JSONObject

class Point(state:PropState, id:Long, time:Long, val lat:Double, val lng:Double,
            var category:String?, var star:Int, val user_id:Long?, val patrol_id:Long?,
            override var rm:Int):Prop(state,id,time) {

    /**
     * lat and lng are read with getDouble, which throws when either key is missing, while removed
     * defaults to 0. The body fills the fields that the primary constructor leaves empty.
     */
    constructor(state:PropState, id:Long, time:Long, obj:JSONObject)
            :this(state, id, time, obj.getDouble("lat"), obj.getDouble("lng"),
            getStringOrNull(obj, "category"), getIntOrZero(obj, "star"),
            getLongOrNull(obj, "user_id"), getLongOrNull(obj, "patrol_id"),
            obj.optInt("removed", 0)) {
        photo = getStringOrNull(obj, "photo")
        val array = obj.optJSONArray("photos")
        if(array != null) for (i in 0 until array.length()) {
            photos.add(array.getString(i))
        }
        name = getStringOrNull(obj, "name")
        descr = getStringOrNull(obj, "descr")
        details = getJSONObjectOrNull(obj, "details")
    }

    /**
     * details is deep-copied by re-parsing its text, so edits to the copy's details don't reach
     * the source point.
     */
    constructor(point:Point) : this(point.state, point.id, point.time, point.lat, point.lng, point.category,
            point.star, point.user_id, point.patrol_id, point.rm) {
        photo = point.photo
        photos.addAll(point.photos)
        name = point.name
        descr = point.descr
        point.details?.let {
            details = JSONObject(it.toString())
        }
    }

    /**
     * Fills the caller's object in place and returns it. The photos key is omitted when the list
     * is empty, and the JSON constructor reads a missing array as no photos.
     */
    override fun toJson(json: JSONObject): JSONObject {
        json.put("lat", lat)
        json.put("lng", lng)
        putStringOrNull(json, "category",category)
        json.put("star", star)
        putLongOrNull(json, "user_id",user_id)
        putLongOrNull(json, "patrol_id", patrol_id)
        putStringOrNull(json, "photo", photo)

        if(photos.isNotEmpty()) {
            json.put("photos", JSONArray().apply {
                for(photo in photos)
                    put(photo)
            })
        }

        putStringOrNull(json, "name", name)
        putStringOrNull(json, "descr", descr)
        putJSONObjectOrNull(json, "details", details)
        json.put("removed",rm)
        return json
    }

    /**
     * These fields start empty and are filled only by the secondary constructors or by callers.
     */
    var photo:String? = null
    val photos = ArrayList<String>()
    var name:String? = null
    var descr:String? = null
    var details:JSONObject? = null


    /**
     * Registers the single photo and every entry in photos with MediaList, each against this
     * point.
     */
    override fun registerLinks() {
        photo?.let { MediaList.registerMedia(it, this, false, null) }
        for(name in photos)
            MediaList.registerMedia(name, this, false, null)
    }

    // Returns false when this transmitter is already listed in the point's cards
    fun updateByBleDetected(ble: Ble):Boolean {
        // optLong yields 0 when ble_id is missing, and entries that aren't objects are skipped
        // through the null-safe call.
        var cards = details?.optJSONArray("cards")
        cards?.let {
            for(i in 0 until it.length()) {
                val card = it.optJSONObject(i)
                if(card?.optLong("ble_id") == ble.id)
                    return false
            }
        }
        category = "animal"
        // Otherwise the point is overwritten as a direct rhino sighting, and a card is appended to
        // the existing cards array in place or to a new one. For example, details holding one card
        // for another transmitter end with two cards.
        details = (details ?: JSONObject()).apply {
            put("animal", "rhino")
            put("sighting", "direct")
            put("cards", (cards ?: JSONArray())
                    .put(JSONObject().apply {
                        put("ble_id", ble.id)
                        put("id", ble.name)
                        put("identified", "yes")
                        put("identified_by", "transmitter")
                    }))

        }
        return true
    }

    val categoryIconFilename:String get() {
        // Example: animal rhino with sighting direct gives animal-rhino-direct.svg, and animal.svg
        // if either is empty. Category info with details.category X gives info-X.svg, else
        // info.svg; a null category gives null.svg.
        if(category == "animal") {
            val cat = details?.optString("animal")
            val sighting = details?.optString("sighting")
            if(!cat.isNullOrEmpty() && !sighting.isNullOrEmpty())
                return "animal-${cat}-${sighting}.svg"
            return "animal.svg"
        }
        val detailsCategory = details?.optString("category")
        return if(detailsCategory.isNullOrEmpty()) "${category}.svg" else "${category}-${detailsCategory}.svg"
    }

    val categoryColor:Int get() {
        // Anything outside the three PointCategory strings, null included, falls back to the
        // unselected color.
        return when(category) {
            PointCategory.ALERT.str -> R.color.colorAlert
            PointCategory.INFO.str -> R.color.colorInfo
            PointCategory.ANIMAL.str -> R.color.colorAnimal
            else -> R.color.colorUnselected
        }
    }

    val  categoryIcon:Int get() {
        // Unknown or null categories show the current-position drawable.
        return when(category) {
            PointCategory.ALERT.str -> R.drawable.alert_selector
            PointCategory.INFO.str -> R.drawable.info_selector
            PointCategory.ANIMAL.str -> R.drawable.animal_selector
            else -> R.drawable.ic_current_position
        }
    }

    val detailsEditor:Int? get() {
        // Null means there is no details layout for an unknown or null category.
        return when(category) {
            PointCategory.ALERT.str -> R.layout.details_alert_editor
            PointCategory.INFO.str -> R.layout.details_info_editor
            PointCategory.ANIMAL.str -> R.layout.details_animal_editor
            else -> null
        }
    }

    val detailsViewer:Int? get() {
        return when(category) {
            PointCategory.ALERT.str -> R.layout.details_alert_viewer
            PointCategory.INFO.str -> R.layout.details_info_viewer
            PointCategory.ANIMAL.str -> R.layout.details_animal_viewer
            else -> null
        }
    }
}
