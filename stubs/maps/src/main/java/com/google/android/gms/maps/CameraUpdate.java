// Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdate, used because the
// real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.graphics.Rect;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * A camera move made by CameraUpdateFactory: a new target with a zoom (or keeping the current
 * one), or bounds to fit into the map view with a padding.
 */
public final class CameraUpdate {
    private final LatLng target;
    private final Float zoom;
    private final LatLngBounds bounds;
    private final int boundsPadding;

    CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds, int boundsPadding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.boundsPadding = boundsPadding;
    }

    /** The camera position this update leads to from the map's current one (zoom not yet clamped). */
    CameraPosition applyTo(GoogleMap map) {
        CameraPosition now = map.getCameraPosition();
        if (bounds == null) {
            return CameraPosition.fromLatLngZoom(target, zoom != null ? zoom : now.zoom);
        }
        int width = map.viewWidth();
        int height = map.viewHeight();
        if (width == 0 || height == 0) {
            throw new IllegalStateException("Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. "
                    + "Most likely, layout has not yet occured for the map view.  Either wait until layout has "
                    + "occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify "
                    + "the map's dimensions.");
        }
        Rect padding = map.getPadding();
        double availWidth = width - padding.left - padding.right - 2.0 * boundsPadding;
        double availHeight = height - padding.top - padding.bottom - 2.0 * boundsPadding;

        double west = Projection.worldX(bounds.southwest.longitude);
        double spanX = Projection.worldX(bounds.northeast.longitude) - west;
        if (spanX < 0) spanX += 1.0; // crosses the 180th meridian
        double north = Projection.worldY(bounds.northeast.latitude);
        double south = Projection.worldY(bounds.southwest.latitude);
        double spanY = south - north;

        // Largest zoom at which the bounds still fit; a single point fits at any zoom.
        double tile = Projection.worldSize(0f, map.density());
        double fitZoom;
        if (availWidth <= 0 || availHeight <= 0) {
            fitZoom = Double.NEGATIVE_INFINITY;
        } else {
            double zoomX = spanX > 0 ? Math.log(availWidth / (spanX * tile)) / Math.log(2.0) : Double.POSITIVE_INFINITY;
            double zoomY = spanY > 0 ? Math.log(availHeight / (spanY * tile)) / Math.log(2.0) : Double.POSITIVE_INFINITY;
            fitZoom = Math.min(zoomX, zoomY);
        }
        LatLng center = new LatLng(Projection.latitude((north + south) / 2.0),
                Projection.longitude(west + spanX / 2.0));
        return CameraPosition.fromLatLngZoom(center, (float) fitZoom);
    }

    @Override
    public String toString() {
        if (bounds != null) return "CameraUpdate{bounds=" + bounds + ", padding=" + boundsPadding + "}";
        return "CameraUpdate{target=" + target + ", zoom=" + zoom + "}";
    }
}
