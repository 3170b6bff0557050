// Stand-in for the Google Maps SDK class com.google.android.gms.maps.model.BitmapDescriptorFactory,
// used because the real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps.model;

import android.annotation.NonNull;
import android.graphics.Bitmap;

/** Makes BitmapDescriptors that keep what they were made from. */
public final class BitmapDescriptorFactory {
    public static final float HUE_BLUE = 240.0f;

    private BitmapDescriptorFactory() {
    }

    @NonNull
    public static BitmapDescriptor fromBitmap(@NonNull Bitmap image) {
        return new BitmapDescriptor(image, 0, Float.NaN);
    }

    @NonNull
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(null, resourceId, Float.NaN);
    }

    /** The default pin drawn in the given hue (degrees, 0 = red). */
    @NonNull
    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(null, 0, hue);
    }
}
