// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.PolygonOptions, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** What a polygon is made with; GoogleMap.addPolygon copies it into a Polygon. */
public final class PolygonOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float strokeWidth = 10f;
    private int strokeColor = 0xff000000;
    private int fillColor = 0x00000000;
    private boolean visible = true;
    private float zIndex = 0f;

    public PolygonOptions() {
    }

    /** Appends to the outline. */
    @NonNull
    public PolygonOptions addAll(@NonNull Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }

    @NonNull
    public PolygonOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }

    @NonNull
    public PolygonOptions zIndex(float zIndex) {
        this.zIndex = zIndex;
        return this;
    }

    /** Width in screen pixels. */
    @NonNull
    public PolygonOptions strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    @NonNull
    public PolygonOptions strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    @NonNull
    public PolygonOptions fillColor(int color) {
        this.fillColor = color;
        return this;
    }

    @NonNull
    public List<LatLng> getPoints() {
        return points;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public int getFillColor() {
        return fillColor;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
    }
}
