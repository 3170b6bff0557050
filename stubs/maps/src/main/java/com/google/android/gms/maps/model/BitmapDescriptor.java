// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptor, used
// because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.Nullable;
import android.graphics.Bitmap;

/**
 * A marker image: a bitmap, a drawable resource, or the default pin in a hue. Made by
 * BitmapDescriptorFactory; the getters let the renderer and tests see which one it is.
 */
public final class BitmapDescriptor {
    @Nullable
    private final Bitmap bitmap;
    private final int resourceId;
    private final float hue;

    BitmapDescriptor(@Nullable Bitmap bitmap, int resourceId, float hue) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
        this.hue = hue;
    }

    /** The bitmap given to fromBitmap, else null. */
    @Nullable
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The resource id given to fromResource, else 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The hue given to defaultMarker, else NaN. */
    public float getHue() {
        return hue;
    }

    @Override
    public String toString() {
        if (bitmap != null) return "BitmapDescriptor{bitmap " + bitmap.getWidth() + "x" + bitmap.getHeight() + "}";
        if (resourceId != 0) return "BitmapDescriptor{resource 0x" + Integer.toHexString(resourceId) + "}";
        return "BitmapDescriptor{defaultMarker hue " + hue + "}";
    }
}
