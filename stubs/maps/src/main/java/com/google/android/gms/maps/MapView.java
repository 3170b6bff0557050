// Stand-in for the Google Maps SDK class com.google.android.gms.maps.MapView, used because the real
// SDK (play-services-maps) needs Google Play services and Google's map servers.
package com.google.android.gms.maps;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A view showing a GoogleMap. The map exists from onCreate to onDestroy; getMapAsync hands it to
 * the callback from the main looper, after the caller has returned, as the real one does. It draws
 * no tiles: a plain background in a colour per map type, then the polygons and polylines (by
 * zIndex), the markers (by zIndex) and any open info window, placed by the map's Projection.
 */
public class MapView extends FrameLayout {
    private static final String STATE_LAT = "com.google.android.gms.maps.camera.lat";
    private static final String STATE_LNG = "com.google.android.gms.maps.camera.lng";
    private static final String STATE_ZOOM = "com.google.android.gms.maps.camera.zoom";
    private static final String STATE_MAP_TYPE = "com.google.android.gms.maps.mapType";

    /** Background per map type, indexed by GoogleMap.MAP_TYPE_*. */
    private static final int[] BACKGROUNDS = {
            Color.TRANSPARENT, 0xffe8e4dc, 0xff3a4a32, 0xffdde6cf, 0xff46523c};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waitingForCreate = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @Nullable private GoogleMap map;
    private boolean destroyed = false;

    public MapView(@NonNull Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public MapView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    /**
     * Hands the map to callback from the main looper. Before onCreate the callback waits for it;
     * after onDestroy it is never called (as with the real view).
     */
    public void getMapAsync(@NonNull OnMapReadyCallback callback) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("getMapAsync() must be called on the main thread");
        }
        if (destroyed) return;
        if (map == null) {
            waitingForCreate.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(OnMapReadyCallback callback) {
        handler.post(() -> {
            if (destroyed || map == null) return;
            callback.onMapReady(map);
            // The real map reports the camera idle once it has loaded.
            map.scheduleCameraIdle();
        });
    }

    /** Creates the map, restoring the camera and map type saved by onSaveInstanceState. */
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (map != null || destroyed) return;
        map = new GoogleMap(this);
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_ZOOM)) {
            map.setCamera(CameraPosition.fromLatLngZoom(
                    new LatLng(savedInstanceState.getDouble(STATE_LAT), savedInstanceState.getDouble(STATE_LNG)),
                    savedInstanceState.getFloat(STATE_ZOOM)));
            map.setMapType(savedInstanceState.getInt(STATE_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL));
        }
        for (OnMapReadyCallback callback : waitingForCreate) deliver(callback);
        waitingForCreate.clear();
    }

    // No tiles are loaded and no location source runs, so start/resume/pause/stop have nothing to
    // switch on or off.
    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    /** Ends the map: pending callbacks and listeners are no longer called. */
    public void onDestroy() {
        destroyed = true;
        waitingForCreate.clear();
        handler.removeCallbacksAndMessages(null);
        if (map != null) map.destroy();
    }

    /** There are no tile caches to drop. */
    public void onLowMemory() {
    }

    public void onSaveInstanceState(@NonNull Bundle outState) {
        GoogleMap map = this.map;
        if (map == null) return;
        CameraPosition camera = map.getCameraPosition();
        outState.putDouble(STATE_LAT, camera.target.latitude);
        outState.putDouble(STATE_LNG, camera.target.longitude);
        outState.putFloat(STATE_ZOOM, camera.zoom);
        outState.putInt(STATE_MAP_TYPE, map.getMapType());
    }

    // ---- rendering

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        GoogleMap map = this.map;
        if (map == null) return;
        int type = map.getMapType();
        if (type >= 0 && type < BACKGROUNDS.length) canvas.drawColor(BACKGROUNDS[type]);
        Projection projection = map.getProjection();

        List<Object> shapes = new ArrayList<>(map.getPolygons());
        shapes.addAll(map.getPolylines());
        Collections.sort(shapes, (a, b) -> Float.compare(zIndexOf(a), zIndexOf(b)));
        for (Object shape : shapes) {
            if (shape instanceof Polygon) drawPolygon(canvas, projection, (Polygon) shape);
            else drawPolyline(canvas, projection, (Polyline) shape);
        }

        List<Marker> markers = new ArrayList<>(map.getMarkers());
        Collections.sort(markers, (a, b) -> Float.compare(a.getZIndex(), b.getZIndex()));
        for (Marker marker : markers) {
            if (marker.isVisible()) drawMarker(canvas, projection, marker);
        }
    }

    private static float zIndexOf(Object shape) {
        return shape instanceof Polygon ? ((Polygon) shape).getZIndex() : ((Polyline) shape).getZIndex();
    }

    private Path pathOf(Projection projection, List<LatLng> points) {
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            PointF p = projection.toScreen(points.get(i));
            if (i == 0) path.moveTo(p.x, p.y);
            else path.lineTo(p.x, p.y);
        }
        return path;
    }

    private void drawPolyline(Canvas canvas, Projection projection, Polyline line) {
        if (!line.isVisible()) return;
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(line.getWidth());
        paint.setColor(line.getColor());
        canvas.drawPath(pathOf(projection, line.getPoints()), paint);
    }

    private void drawPolygon(Canvas canvas, Projection projection, Polygon polygon) {
        if (!polygon.isVisible()) return;
        Path path = pathOf(projection, polygon.getPoints());
        path.close();
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(polygon.getFillColor());
        canvas.drawPath(path, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(polygon.getStrokeWidth());
        paint.setColor(polygon.getStrokeColor());
        canvas.drawPath(path, paint);
    }

    /** Draws the icon with its anchor on the position: bitmap, drawable resource or default pin. */
    private void drawMarker(Canvas canvas, Projection projection, Marker marker) {
        float density = getResources().getDisplayMetrics().density;
        PointF at = projection.toScreen(marker.getPosition());
        BitmapDescriptor icon = marker.getIcon();
        Bitmap bitmap = icon != null ? icon.getBitmap() : null;
        Drawable drawable = icon != null && icon.getResourceId() != 0
                ? getContext().getDrawable(icon.getResourceId()) : null;
        float width;
        float height;
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        } else if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        } else {
            width = 22 * density;
            height = 36 * density;
        }
        float left = at.x - marker.getAnchorU() * width;
        float top = at.y - marker.getAnchorV() * height;
        paint.reset();
        paint.setAntiAlias(true);
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, left, top, paint);
        } else if (drawable != null) {
            drawable.setBounds((int) left, (int) top, (int) (left + width), (int) (top + height));
            drawable.draw(canvas);
        } else {
            float hue = icon != null && !Float.isNaN(icon.getHue()) ? icon.getHue() : 0f;
            paint.setColor(Color.HSVToColor(new float[]{hue, 1f, 1f}));
            float r = width / 2f;
            Path pin = new Path();
            pin.moveTo(left + width * 0.15f, top + r * 1.5f);
            pin.lineTo(left + width * 0.85f, top + r * 1.5f);
            pin.lineTo(left + r, top + height);
            pin.close();
            canvas.drawPath(pin, paint);
            canvas.drawCircle(left + r, top + r, r, paint);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(left + r, top + r, r / 3f, paint);
        }
        // The open info window is painted straight after its own marker, so any marker later in
        // the zIndex order covers it; the real map draws the info window above every marker,
        // whatever their zIndex.
        if (marker.isInfoWindowShown()) drawInfoWindow(canvas, marker, left + width / 2f, top, density);
    }

    private void drawInfoWindow(Canvas canvas, Marker marker, float centerX, float bottom, float density) {
        List<String> lines = new ArrayList<>();
        if (marker.getTitle() != null) lines.add(marker.getTitle());
        if (marker.getSnippet() != null) lines.add(marker.getSnippet());
        paint.reset();
        paint.setAntiAlias(true);
        paint.setTextSize(14 * density);
        float lineHeight = paint.getFontSpacing();
        float textWidth = 0;
        for (String line : lines) textWidth = Math.max(textWidth, paint.measureText(line));
        float pad = 8 * density;
        RectF box = new RectF(centerX - textWidth / 2f - pad, bottom - lines.size() * lineHeight - 2 * pad,
                centerX + textWidth / 2f + pad, bottom);
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(box, 4 * density, 4 * density, paint);
        paint.setColor(Color.BLACK);
        float y = box.top + pad - paint.ascent();
        for (String line : lines) {
            canvas.drawText(line, box.left + pad, y, paint);
            y += lineHeight;
        }
    }
}
