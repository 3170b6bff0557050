// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Polyline, used because
// the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;
import android.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through points on a GoogleMap. It lives in its map's polyline list until remove(); every
 * change asks the map to redraw.
 */
public final class Polyline {
    private final String id;
    private final List<Polyline> owner;
    private final Runnable onChange;
    private List<LatLng> points;
    private int color;
    private final float width;
    private final boolean visible;
    private final float zIndex;
    @Nullable private Object tag;

    /**
     * Made by GoogleMap.addPolyline: owner is the map's polyline list (this line is added to it by
     * the map and taken out by remove()), onChange redraws the map.
     */
    public Polyline(@NonNull String id, @NonNull PolylineOptions options, @NonNull List<Polyline> owner,
                    @NonNull Runnable onChange) {
        this.id = id;
        this.owner = owner;
        this.onChange = onChange;
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.visible = options.isVisible();
        this.zIndex = options.getZIndex();
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Takes the line off its map; later calls do nothing. */
    public void remove() {
        if (owner.remove(this)) onChange.run();
    }

    /** A copy of the points, as in the real SDK. */
    @NonNull
    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    /** The points are copied, so later changes to the given list do not move the line. */
    public void setPoints(@NonNull List<LatLng> points) {
        this.points = new ArrayList<>(points);
        onChange.run();
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        onChange.run();
    }

    public float getWidth() {
        return width;
    }

    public boolean isVisible() {
        return visible;
    }

    public float getZIndex() {
        return zIndex;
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
        return "Polyline{" + id + " points=" + points.size() + " color=#" + Integer.toHexString(color) + "}";
    }
}
