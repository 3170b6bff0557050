/*
 * Polyline of Loc points filled from a GeoJSON coordinate array and exposed as map LatLngs or
 * their bounding box.
 */
package com.belnovo.org.data

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import org.json.JSONArray

class LocLine: ArrayList<Loc>() {
    /**
     * A null array leaves the list unchanged; points are appended after any already held.
     */
    fun load (geojson: JSONArray?) {
        geojson?.apply {
            (0 until this.length()).forEach { i ->
                val p = this.getJSONArray(i)
                add(Loc(p))
            }
        }
    }
    fun getLatLngLine () : List<LatLng> {
        return map(Loc::toLatLng)
    }
    /**
     * LatLngBounds.Builder.build() throws on an empty builder, so this needs at least one point.
     */
    fun getLatLngBounds(): LatLngBounds {
        val bounds = LatLngBounds.builder()
        for (p in this) bounds.include(p.toLatLng())
        return bounds.build()
    }
}
