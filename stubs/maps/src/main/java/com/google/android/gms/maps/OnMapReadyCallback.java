// Stand-in for the Google Maps SDK interface com.google.android.gms.maps.OnMapReadyCallback, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.annotation.NonNull;

/** Receives the GoogleMap from MapView.getMapAsync once it is ready. */
public interface OnMapReadyCallback {
    void onMapReady(@NonNull GoogleMap googleMap);
}
