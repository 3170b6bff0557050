/*
 * Draws features on a GoogleMap as markers, polylines and polygons, keeping each overlay in a
 * per-geometry LongSparseArray keyed by feature id. Between onStart and onStop, two observers feed
 * it. One applies feature list changes by removing and re-creating overlays, and the other
 * re-applies marker icons when media entries change. Styling comes from each feature's category
 * config through CategoryConf helpers. Clicking a polygon, or calling polygonClick with a feature
 * id, highlights that polygon and restores category styling on all the others.
 */
package com.belnovo.org.modules.features

import android.graphics.Color
import android.util.Log
import android.util.LongSparseArray

import androidx.core.util.keyIterator
import androidx.core.util.valueIterator

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.Polyline
import com.belnovo.org.live.LiveListObserver
import com.belnovo.org.map.MapLayer
import com.belnovo.org.media.IconLoader
import com.belnovo.org.media.Media
import com.belnovo.org.media.MediaList
import com.belnovo.org.props.Prop

class FeaturesLayer(
        map: GoogleMap,
        val mFeatures: MFeatures)
    : MapLayer(map)
    , GoogleMap.OnPolygonClickListener
{
    companion object {
        private const val TAG = "myapp.FeaturesLayer"
    }

    // Blue default marker, used whenever no category icon can be loaded.
    val iconDefault = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
    // Each array holds at most one overlay per feature id; an old overlay must be removed from the
    // map before its entry is replaced, or it stays drawn.
    val markers = LongSparseArray<Marker>()
    val lines = LongSparseArray<Polyline>()
    val polygons = LongSparseArray<Polygon>()

    val listObserver = ListObserver()
    val mediaListObserver = MediaListObserver()

    // Subscribing starts change delivery to both observers; registering this layer as the click
    // listener lets onPolygonClick drive the highlight.
    override fun onStart() {
        mediaListObserver.subscribe()
        listObserver.subscribe()
        map.setOnPolygonClickListener(this)
    }

    override fun onStop() {
        mediaListObserver.unsubscribe()
        listObserver.unsubscribe()
    }

    // Selected features get the larger icon size. A missing filename or media entry, or any
    // exception while loading, leaves the blue default icon.
    fun getMarkerIcon(feature: Feature, conf: CategoryConf?): BitmapDescriptor {
        var icon = iconDefault
        try {
            val size = if (feature.state.isSelected()) IconLoader.iconSizeSelected else IconLoader.iconSize
            (MediaList.getByFilename(conf?.point_icon)?.item?.loadIcon(size))?.let {
                icon = BitmapDescriptorFactory.fromBitmap(it)
            }
        }
        catch (e: Exception) { }
        return icon
    }

    inner class ListObserver: LiveListObserver<Prop>(mFeatures.feature) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Prop>) {
            Log.d(TAG, "applyListChanges " + wasCleared + "  " + items.size)
            // A cleared list makes every earlier overlay stale, so each is taken off the map
            // before the arrays are emptied.
            if (wasCleared) {
                // clear all overlays
                markers.valueIterator().forEach { it.remove() }
                markers.clear()
                lines.valueIterator().forEach { it.remove() }
                lines.clear()
                polygons.valueIterator().forEach { it.remove() }
                polygons.clear()
            }
            items.forEach { item ->
                if (item is Feature) {
                    val feature = item
                    val category = mFeatures.getCategory(
                            feature.category_id)
                    // A feature is hidden when it is removed or when its category state reports
                    // hidden; a missing category or category state counts as visible.
                    val visible = !item.isRemoved &&
                            !(category != null
                                    && category.state != null
                                    && category.state!!.isHidden())
                    val id = item.id
                    // Folders and unknown types have null geometry and match no branch, so they
                    // are skipped.
                    when (feature.geometry) {
                        is GeoPoint -> {
                            // Removing first makes each change a replace. A visible feature is
                            // redrawn from current data, while a hidden or removed one is only
                            // taken off the map.
                            markers.get(id)?.remove()
                            if (visible) {
                                // A null result from a failed create means nothing is stored for
                                // this id.
                                createMarker(feature, category?.conf)?.let {
                                    markers.put(id, it)
                                }
                            }
                        }
                        is GeoLine -> {
                            lines.get(id)?.remove()
                            if (visible) {
                                createLine(feature, category?.conf)?.let {
                                    lines.put(id, it)
                                }
                            }
                        }
                        is GeoPolygon -> {
                            polygons.get(id)?.remove()
                            if (visible) {
                                createPolygon(feature, category?.conf)?.let {
                                    polygons.put(id, it)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    inner class MediaListObserver: LiveListObserver<Media>(MediaList) {
        override fun applyListChanges(wasCleared: Boolean, items: List<Media>) {
            // Re-applies icons to markers already on the map. A marker is updated only when its
            // feature's category_id equals the media item's id and that category has a config; all
            // others keep their current icon.
            items.forEach { media_item ->
                media_item.id?.let { media_id ->
                    markers.keyIterator().forEach { feature_id ->
                        (mFeatures.feature.getById(feature_id)?.item as? Feature)?.let { feature ->
                            if (feature.category_id == media_id)
                                markers.get(feature_id)?.let { marker ->
                                    mFeatures.getCategory(feature.category_id)?.conf?.let { conf ->
                                        marker.setIcon(getMarkerIcon(feature, conf))
                                    }
                                }
                        }
                    }
                }
            }
        }
    }

    fun createMarker(feature: Feature, conf: CategoryConf?): com.google.android.gms.maps.model.Marker? {
        Log.d(TAG, "createMarker " + feature.name)
        try {
            // A non-point geometry or null location throws and is caught below, yielding null. The
            // anchor is set only when the config defines one, and the tag holds the feature id for
            // map callbacks.
            return map.addMarker(
                    MarkerOptions()
                            .icon(getMarkerIcon(feature, conf))
                            .position(with(feature.geometry as GeoPoint) {loc!!.toLatLng()})
                            .also {conf?.icon_anchor?.let{anchor -> it.anchor(anchor.u, anchor.v)}})
                    .also { it?.setTitle(feature.name) }
                    .also { it?.setTag(feature.id) }
        }
        catch (e: Exception) {
            Log.e(TAG, "createMarker error: " + e.message)
            return null
        }
    }

    // zIndex 4 keeps lines under polygons at 5. Points come from the GeoLine path, and any error
    // is logged and yields null.
    fun createLine(feature: Feature, conf: CategoryConf?): com.google.android.gms.maps.model.Polyline? {
        try {
            val line = feature.geometry as GeoLine
            return map.addPolyline(
                    com.google.android.gms.maps.model.PolylineOptions()
                            .color(CategoryConf.getLineColor(conf))
                            .width(CategoryConf.getLineWidth(conf))
                            .visible(true)
                            .zIndex(4f))
                    .also { it.setPoints(line.path.getLatLngLine()) }
                    .also { it.setTag(feature.id) }
        }
        catch (e: Exception) {
            Log.e(TAG, "createLine error: " + e.message)
            return null
        }
    }

    fun createPolygon(feature: Feature, conf: CategoryConf?): com.google.android.gms.maps.model.Polygon? {
        try {
            // Only pathOuter is added to the options. The polygon is made clickable so that
            // onPolygonClick fires for it.
            return map.addPolygon(com.google.android.gms.maps.model.PolygonOptions()
                    .visible(true)
                    .zIndex(5f)
                    .strokeWidth(CategoryConf.getStrokeWidth(conf))
                    .strokeColor(CategoryConf.getStrokeColor(conf))
                    .fillColor(CategoryConf.getFillColor(conf))
                    .let {
                        it.addAll((feature.geometry as GeoPolygon).pathOuter.getLatLngLine())
                        it
                    })
                    .also { it.setTag(feature.id) }
                    .also { it.setClickable(true)}

        }
        catch (e: Exception) {
            Log.e(TAG, "createPolygon error:" + e.message)
            return null
        }
    }

    // Compares map-assigned polygon ids, so only the clicked overlay gets the 10 px opaque red
    // stroke, and every other polygon is reset to its category stroke. For example, clicking A and
    // then B restores A.
    override fun onPolygonClick(polygon: Polygon) {
        for (i in 0 until polygons.size()) {
            val feature_id = polygons.keyAt(i)
            val item = polygons.valueAt(i)
            if (item.id != polygon.id) {
                // A feature missing from the list yields a null category, so the CategoryConf
                // getters receive a null conf.
                val category = mFeatures.getCategory((mFeatures.feature.getById(feature_id)?.item as? Feature)?.category_id)
                item.setStrokeWidth(CategoryConf.getStrokeWidth(category?.conf))
                item.setStrokeColor(CategoryConf.getStrokeColor(category?.conf))
            } else {
                item.setStrokeWidth(10f)
                item.setStrokeColor(Color.argb(255,255,0,0))
            }
        }
    }

    // Lets other code trigger the same highlight by feature id; an id with no stored polygon does
    // nothing.
    fun polygonClick(featureId: Long) {
        polygons.get(featureId)?.let { onPolygonClick(it) }
    }
}
