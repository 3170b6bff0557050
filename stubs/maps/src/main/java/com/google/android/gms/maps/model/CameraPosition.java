// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.CameraPosition, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;

/** Where the camera looks (target) and how close (zoom). No tilt or bearing is kept. */
public final class CameraPosition {
    @NonNull
    public final LatLng target;
    public final float zoom;

    private CameraPosition(@NonNull LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    @NonNull
    public static CameraPosition fromLatLngZoom(@NonNull LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CameraPosition)) return false;
        CameraPosition other = (CameraPosition) o;
        return target.equals(other.target) && Float.floatToIntBits(zoom) == Float.floatToIntBits(other.zoom);
    }

    @Override
    public int hashCode() {
        return 31 * target.hashCode() + Float.floatToIntBits(zoom);
    }

    @Override
    @NonNull
    public String toString() {
        return "CameraPosition{target=" + target + ", zoom=" + zoom + "}";
    }
}
