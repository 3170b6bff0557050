/*
 * Models a map feature (folder, point, line or polygon) as a Prop, built either from explicit
 * values or from a JSON object and written back with toJson. The type chosen at construction
 * decides which Geometry wraps the raw coordinates, and that geometry, not the raw array, is what
 * gets serialized. Presentation helpers map the type to a label and a drawable, and resolve a
 * point bitmap through the feature's category with a shared fallback. Companion factories create
 * new folders and points with a fresh id and the current time.
 */
package com.belnovo.org.modules.features

import android.graphics.Bitmap
import android.location.Location

import com.belnovo.org.App
import com.belnovo.org.R
import com.belnovo.org.Utils
import com.belnovo.org.UtilsJSON
import com.belnovo.org.logic.AuthSystem
import com.belnovo.org.logic.Logic
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.StorageType
import com.belnovo.org.props.Prop
import com.belnovo.org.props.PropState

import java.util.Date

import org.json.JSONArray
import org.json.JSONObject

/**
 * coordinates is a plain constructor parameter, not a property: it is only handed to the geometry
 * initializer, so later reads and writes of the shape go through geometry.
 */
class Feature(
        state: PropState,
        id: Long,
        time: Long,
        var name: String?,
        var descr: String?,
        var category_id: Long?,
        var parent_id: Long?,
        val type: FeatureType?,
        coordinates: JSONArray?): Prop(state, id, time)
{
    /**
     * Missing keys become null, and a type code outside 0..3 yields a null type, which leaves
     * geometry null.
     */
    constructor(state: PropState, id: Long, time: Long, json: JSONObject):
            this(state,
                    id,
                    time,
                    UtilsJSON.getStringOrNull(json, "name"),
                    UtilsJSON.getStringOrNull(json, "descr"),
                    UtilsJSON.getLongOrNull(json, "category_id"),
                    UtilsJSON.getLongOrNull(json, "parent_id"),
                    FeatureTypeFactory.typeFromCode(
                            UtilsJSON.getIntOrNull(json, "type")),
                    UtilsJSON.getJSONArrayOrNull(json, "coordinates"))
    {
        // Runs after every property initializer, including geometry; a JSON object without an rm
        // key counts as 0.
        rm = json.optInt("rm", 0)
    }

    override fun toJson(json: JSONObject): JSONObject {
        UtilsJSON.putStringOrNull(json, "name", name)
        UtilsJSON.putStringOrNull(json, "descr", descr)
        UtilsJSON.putLongOrNull(json, "category_id", category_id)
        UtilsJSON.putLongOrNull(json, "parent_id", parent_id)
        UtilsJSON.putIntOrNull(json, "type", type?.code)
        // Coordinates are regenerated from geometry, so a feature whose type has no geometry
        // passes null here even when the source JSON had coordinates.
        UtilsJSON.putJSONArrayOrNull(json, "coordinates", geometry?.jsonCoordinates())
        json.put("rm", rm)
        return json
    }

    /**
     * Built once at construction; FOLDER and null types get no geometry, so FeaturesLayer draws
     * nothing for them.
     */
    val geometry: Geometry? =
            when (type) {
                FeatureType.POINT -> GeoPoint(coordinates)
                FeatureType.LINE -> GeoLine(coordinates)
                FeatureType.POLYGON -> GeoPolygon(coordinates)
                else -> null
            }

    override fun registerLinks() {}

    fun getTypeName(): String {
        return when (type) {
            FeatureType.POINT -> "point"
            FeatureType.LINE -> "line"
            FeatureType.POLYGON -> "polygon"
            FeatureType.FOLDER -> "folder"
            else -> "unknown type"
        }
    }


    fun getTypeIcon(): Int {
        return when (type) {
            FeatureType.POINT -> R.drawable.ic_map_marker_black
            FeatureType.LINE -> R.drawable.ic_vector_polyline
            FeatureType.POLYGON -> R.drawable.ic_vector_square
            FeatureType.FOLDER -> R.drawable.ic_folder_black
            else -> R.drawable.ic_question_black
        }
    }

    /**
     * First tries the icon file named in the feature's category config. If the category, its
     * config, the filename or the loaded icon is missing, it falls back to the default marker.
     */
    fun getPointIconBitmap(): Bitmap {
        val category_item = Logic.mFeatures?.category?.getById(category_id)
        val category = category_item?.item as? Category
        category?.conf?.point_icon?.let { filename ->
            IconLoader.getIcon(IconLoader.iconSize, filename, StorageType.FILE)?.let {
                return it
            }
        }
        // The default is created lazily and cached in the companion, so every feature shares the
        // same Bitmap instance.
        if (defaultPointBitmap == null)
            defaultPointBitmap = Utils.bitmapFromVectorRsc(App.context, R.drawable.ic_map_marker_black);
        return defaultPointBitmap!!
    }


    companion object {
        var defaultPointBitmap: Bitmap? = null

        /**
         * Folders carry no coordinates, description or category; a fresh id and the current time
         * stamp the new prop.
         */
        fun newFolder(parent_id: Long?, name: String): Feature {
            return Feature(
                    PropState(),
                    AuthSystem.generateId(),
                    Date().time,
                    name,
                    null,
                    null,
                    parent_id,
                    FeatureType.FOLDER,
                    null)
        }

        /**
         * Coordinates are stored longitude first, e.g. a fix at latitude 10.0 and longitude 20.0
         * becomes [20.0, 10.0].
         */
        fun newPoint(parent_id: Long?, name: String, location: Location): Feature {
            val coordinates = JSONArray()
            coordinates.put(location.longitude)
            coordinates.put(location.latitude)
            return Feature(
                    PropState(),
                    AuthSystem.generateId(),
                    Date().time,
                    name,
                    null,
                    null,
                    parent_id,
                    FeatureType.POINT,
                    coordinates)
        }
    }
}
