// Stand-in for the Google Maps SDK class com.google.android.gms.maps.CameraUpdateFactory, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

/** Makes CameraUpdates for GoogleMap.moveCamera and animateCamera. */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    /** Centres on latLng, keeping the zoom. */
    @NonNull
    public static CameraUpdate newLatLng(@NonNull LatLng latLng) {
        return new CameraUpdate(latLng, null, null, 0);
    }

    @NonNull
    public static CameraUpdate newLatLngZoom(@NonNull LatLng latLng, float zoom) {
        return new CameraUpdate(latLng, zoom, null, 0);
    }

    /**
     * Centres on the bounds at the largest zoom that shows them whole, padding pixels inside the
     * map's edges. Applying it throws IllegalStateException while the map view has no size.
     */
    @NonNull
    public static CameraUpdate newLatLngBounds(@NonNull LatLngBounds bounds, int padding) {
        return new CameraUpdate(null, null, bounds, padding);
    }
}
