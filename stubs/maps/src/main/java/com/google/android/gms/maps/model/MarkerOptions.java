// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.MarkerOptions, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;
import android.annotation.Nullable;

/** What a marker is made with; GoogleMap.addMarker copies it into a Marker. */
public final class MarkerOptions {
    @Nullable private LatLng position;
    @Nullable private String title;
    @Nullable private BitmapDescriptor icon;
    private float anchorU = 0.5f;
    private float anchorV = 1.0f;
    private float zIndex = 0f;

    public MarkerOptions() {
    }

    @NonNull
    public MarkerOptions position(@NonNull LatLng latlng) {
        this.position = latlng;
        return this;
    }

    @NonNull
    public MarkerOptions title(@Nullable String title) {
        this.title = title;
        return this;
    }

    /** A null icon means the default (red) pin. */
    @NonNull
    public MarkerOptions icon(@Nullable BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /** The point of the icon placed on the position, as fractions of its width and height. */
    @NonNull
    public MarkerOptions anchor(float u, float v) {
        this.anchorU = u;
        this.anchorV = v;
        return this;
    }

    @NonNull
    public MarkerOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    @Nullable
    public LatLng getPosition() {
        return position;
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }
}
