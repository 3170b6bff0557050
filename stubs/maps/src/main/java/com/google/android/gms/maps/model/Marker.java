// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.Marker, used because the
// real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;
import android.annotation.Nullable;

import java.util.List;

/**
 * A marker on a GoogleMap. It lives in its map's marker list until remove(); every change asks the
 * map to redraw.
 */
public final class Marker {
    private final String id;
    private final List<Marker> owner;
    private final Runnable onChange;
    private LatLng position;
    @Nullable private String title;
    @Nullable private String snippet;
    @Nullable private Object tag;
    @Nullable private BitmapDescriptor icon;
    private final float anchorU;
    private final float anchorV;
    private float zIndex;
    private boolean visible = true;
    private boolean infoWindowShown = false;

    /**
     * Made by GoogleMap.addMarker: owner is the map's marker list (this marker is added to it by the
     * map and taken out by remove()), onChange redraws the map.
     */
    public Marker(@NonNull String id, @NonNull MarkerOptions options, @NonNull List<Marker> owner,
                  @NonNull Runnable onChange) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position in marker options");
        }
        this.id = id;
        this.owner = owner;
        this.onChange = onChange;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon();
        this.anchorU = options.getAnchorU();
        this.anchorV = options.getAnchorV();
        this.zIndex = options.getZIndex();
    }

    @NonNull
    public String getId() {
        return id;
    }

    /** Takes the marker off its map; later calls do nothing. */
    public void remove() {
        if (owner.remove(this)) onChange.run();
    }

    @NonNull
    public LatLng getPosition() {
        return position;
    }

    public void setPosition(@NonNull LatLng latlng) {
        if (latlng == null) throw new NullPointerException("latlng cannot be null - a position is required.");
        this.position = latlng;
        onChange.run();
    }

    @Nullable
    public String getTitle() {
        return title;
    }

    public void setTitle(@Nullable String title) {
        this.title = title;
        onChange.run();
    }

    @Nullable
    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(@Nullable String snippet) {
        this.snippet = snippet;
        onChange.run();
    }

    @Nullable
    public Object getTag() {
        return tag;
    }

    public void setTag(@Nullable Object tag) {
        this.tag = tag;
    }

    /** The icon last set; null is the default (red) pin. Not in the real SDK: lets tests and the renderer read it. */
    @Nullable
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(@Nullable BitmapDescriptor icon) {
        this.icon = icon;
        onChange.run();
    }

    /** Not in the real SDK (it has no anchor getters on Marker): lets the renderer read the anchor. */
    public float getAnchorU() {
        return anchorU;
    }

    /** Not in the real SDK (it has no anchor getters on Marker): lets the renderer read the anchor. */
    public float getAnchorV() {
        return anchorV;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
        onChange.run();
    }

    public boolean isVisible() {
        return visible;
    }

    /** Hiding a marker also closes its info window. */
    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) infoWindowShown = false;
        onChange.run();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Opens the info window; as in the real SDK, a marker with neither title nor snippet has none. */
    public void showInfoWindow() {
        if (title == null && snippet == null) return;
        infoWindowShown = true;
        onChange.run();
    }

    public void hideInfoWindow() {
        if (!infoWindowShown) return;
        infoWindowShown = false;
        onChange.run();
    }

    @Override
    @NonNull
    public String toString() {
        return "Marker{" + id + " " + position + " title=" + title + " visible=" + visible + "}";
    }
}
