// Stand-in for the Google Maps SDK class com.google.android.gms.maps.Projection, used because the
// real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.annotation.NonNull;
import android.graphics.PointF;
import android.graphics.Rect;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

/**
 * Web Mercator mapping between the earth and the map view's pixels, as a snapshot of the camera,
 * view size and padding at the time GoogleMap.getProjection() was called (as in the real SDK).
 * At zoom z the world is 256 * 2^z dp wide; the camera target sits in the middle of the view
 * area left inside the map padding.
 */
public final class Projection {
    static final double MAX_LATITUDE = 85.05112877980659;

    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final Rect padding;
    private final float density;

    Projection(CameraPosition camera, int width, int height, Rect padding, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.padding = new Rect(padding);
        this.density = density;
    }

    /** The smallest bounds holding the whole view; a wrap-around view spans all longitudes. */
    @NonNull
    public VisibleRegion getVisibleRegion() {
        LatLng topLeft = fromScreen(0, 0);
        LatLng bottomRight = fromScreen(width, height);
        double west;
        double east;
        if (width / scale() >= 1.0) {
            west = -180.0;
            east = Math.nextDown(180.0);
        } else {
            west = topLeft.longitude;
            east = bottomRight.longitude;
        }
        return new VisibleRegion(new LatLngBounds(new LatLng(bottomRight.latitude, west),
                new LatLng(topLeft.latitude, east)));
    }

    /** Pixel position of a point, taking the copy of the world nearest the camera target. */
    PointF toScreen(LatLng point) {
        double dx = worldX(point.longitude) - worldX(camera.target.longitude);
        dx -= Math.floor(dx + 0.5);
        double dy = worldY(point.latitude) - worldY(camera.target.latitude);
        return new PointF((float) (centerX() + dx * scale()), (float) (centerY() + dy * scale()));
    }

    LatLng fromScreen(float x, float y) {
        double wx = worldX(camera.target.longitude) + (x - centerX()) / scale();
        double wy = worldY(camera.target.latitude) + (y - centerY()) / scale();
        return new LatLng(latitude(Math.max(0.0, Math.min(1.0, wy))), longitude(wx));
    }

    private double scale() {
        return worldSize(camera.zoom, density);
    }

    private float centerX() {
        return padding.left + (width - padding.left - padding.right) / 2f;
    }

    private float centerY() {
        return padding.top + (height - padding.top - padding.bottom) / 2f;
    }

    /** World width in pixels at a zoom. */
    static double worldSize(float zoom, float density) {
        return 256.0 * density * Math.pow(2.0, zoom);
    }

    /** 0 at 180°W, 1 at 180°E. */
    static double worldX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** 0 at the northern edge of the Mercator world, 1 at the southern edge. */
    static double worldY(double latitude) {
        double lat = Math.toRadians(Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude)));
        return 0.5 - Math.log(Math.tan(Math.PI / 4.0 + lat / 2.0)) / (2.0 * Math.PI);
    }

    static double longitude(double worldX) {
        return worldX * 360.0 - 180.0;
    }

    static double latitude(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * worldY))));
    }
}
