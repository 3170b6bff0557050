// Stand-in for the Google Maps SDK class com.google.android.gms.maps.GoogleMap, used because the
// real SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.Manifest;
import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The map behind a MapView: keeps the markers, polylines and polygons added (until removed), the
 * camera, padding, map type, zoom limit, UI settings and listeners, and calls the listeners. The
 * MapView draws what it keeps; no tiles are loaded. Camera moves are applied at once; as in the
 * real SDK the camera idle listener is called afterwards, posted on the main looper.
 *
 * Not in the real SDK, for tests that drive the map like a user: getMarkers(), getPolylines(),
 * getPolygons(), getPadding(), getMinZoomPreference(), clickMarker(), clickInfoWindow(),
 * longClickInfoWindow(), clickPolygon().
 */
public class GoogleMap {
    public static final int MAP_TYPE_NONE = 0;
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    /** Zoom limits of the real map's normal tiles. */
    static final float MIN_ZOOM = 2.0f;
    static final float MAX_ZOOM = 21.0f;

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(@NonNull Marker marker);
    }

    public interface OnInfoWindowLongClickListener {
        void onInfoWindowLongClick(@NonNull Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public interface OnPolygonClickListener {
        void onPolygonClick(@NonNull Polygon polygon);
    }

    private final MapView view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable redraw;
    private final List<Marker> markers = Collections.synchronizedList(new ArrayList<>());
    private final List<Polyline> polylines = Collections.synchronizedList(new ArrayList<>());
    private final List<Polygon> polygons = Collections.synchronizedList(new ArrayList<>());
    private int nextId = 0;

    private CameraPosition camera = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private final Rect padding = new Rect();
    private float minZoomPreference = MIN_ZOOM;
    private int mapType = MAP_TYPE_NORMAL;
    private boolean indoorEnabled = true;
    private boolean myLocationEnabled = false;
    private final UiSettings uiSettings = new UiSettings();

    @Nullable private OnInfoWindowClickListener onInfoWindowClickListener;
    @Nullable private OnInfoWindowLongClickListener onInfoWindowLongClickListener;
    @Nullable private OnCameraIdleListener onCameraIdleListener;
    @Nullable private OnPolygonClickListener onPolygonClickListener;

    private boolean cameraIdlePending = false;
    private boolean destroyed = false;

    GoogleMap(MapView view) {
        this.view = view;
        this.redraw = view::postInvalidate;
    }

    // ---- overlays

    /** Returns the new marker (nullable in the real SDK's signature). */
    @Nullable
    public Marker addMarker(@NonNull MarkerOptions options) {
        Marker marker = new Marker("m" + (nextId++), options, markers, redraw);
        markers.add(marker);
        redraw.run();
        return marker;
    }

    @NonNull
    public Polyline addPolyline(@NonNull PolylineOptions options) {
        Polyline polyline = new Polyline("pl" + (nextId++), options, polylines, redraw);
        polylines.add(polyline);
        redraw.run();
        return polyline;
    }

    @NonNull
    public Polygon addPolygon(@NonNull PolygonOptions options) {
        Polygon polygon = new Polygon("pg" + (nextId++), options, polygons, redraw);
        polygons.add(polygon);
        redraw.run();
        return polygon;
    }

    /** Test hook: the markers now on the map, in the order added. */
    @NonNull
    public List<Marker> getMarkers() {
        synchronized (markers) {
            return Collections.unmodifiableList(new ArrayList<>(markers));
        }
    }

    /** Test hook: the polylines now on the map, in the order added. */
    @NonNull
    public List<Polyline> getPolylines() {
        synchronized (polylines) {
            return Collections.unmodifiableList(new ArrayList<>(polylines));
        }
    }

    /** Test hook: the polygons now on the map, in the order added. */
    @NonNull
    public List<Polygon> getPolygons() {
        synchronized (polygons) {
            return Collections.unmodifiableList(new ArrayList<>(polygons));
        }
    }

    // ---- camera

    @NonNull
    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(@NonNull CameraUpdate update) {
        setCamera(update.applyTo(this));
        scheduleCameraIdle();
    }

    /** Applied at once (no animation frames); the camera idle listener follows, posted. */
    public void animateCamera(@NonNull CameraUpdate update) {
        moveCamera(update);
    }

    /** Keeps the zoom within the map's limits and the minimum zoom preference. */
    void setCamera(CameraPosition position) {
        float zoom = Math.max(Math.max(MIN_ZOOM, minZoomPreference), Math.min(MAX_ZOOM, position.zoom));
        camera = zoom == position.zoom ? position : CameraPosition.fromLatLngZoom(position.target, zoom);
        redraw.run();
    }

    /** Calls the camera idle listener once from the main looper, however many moves came before. */
    void scheduleCameraIdle() {
        if (cameraIdlePending) return;
        cameraIdlePending = true;
        handler.post(() -> {
            cameraIdlePending = false;
            OnCameraIdleListener listener = onCameraIdleListener;
            if (!destroyed && listener != null) listener.onCameraIdle();
        });
    }

    public void setMinZoomPreference(float minZoomPreference) {
        this.minZoomPreference = minZoomPreference;
        if (camera.zoom < minZoomPreference) {
            setCamera(camera);
            scheduleCameraIdle();
        }
    }

    /** Test hook: the value last given to setMinZoomPreference. */
    public float getMinZoomPreference() {
        return minZoomPreference;
    }

    /** The camera target is centred in the area inside the padding. */
    public void setPadding(int left, int top, int right, int bottom) {
        padding.set(left, top, right, bottom);
        redraw.run();
    }

    /** Test hook: the padding last set (left, top, right, bottom). */
    @NonNull
    public Rect getPadding() {
        return new Rect(padding);
    }

    @NonNull
    public Projection getProjection() {
        return new Projection(camera, viewWidth(), viewHeight(), padding, density());
    }

    int viewWidth() {
        return view.getWidth();
    }

    int viewHeight() {
        return view.getHeight();
    }

    float density() {
        return view.getResources().getDisplayMetrics().density;
    }

    // ---- settings

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int type) {
        this.mapType = type;
        redraw.run();
    }

    public boolean isIndoorEnabled() {
        return indoorEnabled;
    }

    public void setIndoorEnabled(boolean enabled) {
        this.indoorEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    /** As in the real SDK, enabling needs ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled) {
            Context context = view.getContext();
            if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                throw new SecurityException("my location requires permission ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION");
            }
        }
        this.myLocationEnabled = enabled;
    }

    @NonNull
    public UiSettings getUiSettings() {
        return uiSettings;
    }

    // ---- listeners

    public void setOnInfoWindowClickListener(@Nullable OnInfoWindowClickListener listener) {
        this.onInfoWindowClickListener = listener;
    }

    public void setOnInfoWindowLongClickListener(@Nullable OnInfoWindowLongClickListener listener) {
        this.onInfoWindowLongClickListener = listener;
    }

    public void setOnCameraIdleListener(@Nullable OnCameraIdleListener listener) {
        this.onCameraIdleListener = listener;
    }

    public void setOnPolygonClickListener(@Nullable OnPolygonClickListener listener) {
        this.onPolygonClickListener = listener;
    }

    // ---- user actions (test hooks)

    /**
     * Test hook: the user taps a marker. With no marker click listener (the app sets none) the
     * real map's default follows: the camera moves to the marker and its info window opens,
     * closing any other.
     */
    public void clickMarker(@NonNull Marker marker) {
        requireShown(marker);
        synchronized (markers) {
            for (Marker other : markers) if (other != marker) other.hideInfoWindow();
        }
        marker.showInfoWindow();
        moveCamera(CameraUpdateFactory.newLatLng(marker.getPosition()));
    }

    /**
     * Test hook: the user taps the marker's info window (opening it first if needed). Returns
     * whether an info window click listener received it.
     */
    public boolean clickInfoWindow(@NonNull Marker marker) {
        requireInfoWindow(marker);
        OnInfoWindowClickListener listener = onInfoWindowClickListener;
        if (listener == null) return false;
        listener.onInfoWindowClick(marker);
        return true;
    }

    /**
     * Test hook: the user long-presses the marker's info window (opening it first if needed).
     * Returns whether an info window long click listener received it.
     */
    public boolean longClickInfoWindow(@NonNull Marker marker) {
        requireInfoWindow(marker);
        OnInfoWindowLongClickListener listener = onInfoWindowLongClickListener;
        if (listener == null) return false;
        listener.onInfoWindowLongClick(marker);
        return true;
    }

    /**
     * Test hook: the user taps a polygon. As in the real SDK it reaches the polygon click listener
     * only if the polygon is clickable; returns whether a listener received it.
     */
    public boolean clickPolygon(@NonNull Polygon polygon) {
        if (!polygons.contains(polygon)) throw new IllegalStateException(polygon + " is not on this map");
        if (!polygon.isVisible()) throw new IllegalStateException(polygon + " is not visible");
        OnPolygonClickListener listener = onPolygonClickListener;
        if (!polygon.isClickable() || listener == null) return false;
        listener.onPolygonClick(polygon);
        return true;
    }

    private void requireShown(Marker marker) {
        if (!markers.contains(marker)) throw new IllegalStateException(marker + " is not on this map");
        if (!marker.isVisible()) throw new IllegalStateException(marker + " is not visible");
    }

    private void requireInfoWindow(Marker marker) {
        requireShown(marker);
        if (marker.getTitle() == null && marker.getSnippet() == null) {
            throw new IllegalStateException(marker + " has no info window (no title or snippet)");
        }
        if (!marker.isInfoWindowShown()) clickMarker(marker);
    }

    /** Called by MapView.onDestroy: no listener is called afterwards. */
    void destroy() {
        destroyed = true;
    }
}
