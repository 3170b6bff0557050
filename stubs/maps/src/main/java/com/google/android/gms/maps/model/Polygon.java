// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Polygon, used because the
// real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;
import android.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A filled outline on a GoogleMap. It lives in its map's polygon list until remove(); every change
 * asks the map to redraw. Clicks reach the map's polygon click listener only while clickable.
 */
public final class Polygon {
    private final String id;
    private final List<Polygon> owner;
    private final Runnable onChange;
    private final List<LatLng> points;
    private float strokeWidth;
    private int strokeColor;
    private final int fillColor;
    private final boolean visible;
    private final float zIndex;
    private boolean clickable = false;
    @Nullable private Object tag;

    /**
     * Made by GoogleMap.addPolygon: owner is the map's polygon list (this polygon is added to it by
     * the map and taken out by remove()), onChange redraws the map.
     */
    public Polygon(@NonNull String id, @NonNull PolygonOptions options, @NonNull List<Polygon> owner,
                   @NonNull Runnable onChange) {
        this.id = id;
        this.owner = owner;
        this.onChange = onChange;
        this.points = new ArrayList<>(options.getPoints());
        this.strokeWidth = options.getStrokeWidth();
        this.strokeColor = options.getStrokeColor();
        this.fillColor = options.getFillColor();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Takes the polygon off its map; later calls do nothing. */
    public void remove() {
        if (owner.remove(this)) onChange.run();
    }

    /** A copy of the outline, as in the real SDK. */
    @NonNull
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float width) {
        this.strokeWidth = width;
        onChange.run();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int color) {
        this.strokeColor = color;
        onChange.run();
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

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    @Override
    @NonNull
    public String toString() {
        return "Polygon{" + id + " points=" + points.size() + " stroke=#" + Integer.toHexString(strokeColor)
                + "/" + strokeWidth + "}";
    }
}
