// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.VisibleRegion, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;

/** The part of the earth shown by the map view, as the smallest bounds holding it. */
public final class VisibleRegion {
    @NonNull
    public final LatLngBounds latLngBounds;

    public VisibleRegion(@NonNull LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }

    @Override
    @NonNull
    public String toString() {
        return "VisibleRegion{latLngBounds=" + latLngBounds + "}";
    }
}
