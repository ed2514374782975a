/*
 * Stands in for the AMap map SDK (com.amap.api.maps.AMap); a map renderer, location device and map server are
 * not rebuilt. Keeps the markers, circles and camera it is given and nothing is drawn. Screen positions use
 * the Web Mercator projection of the camera: a tap near a marker calls the marker click listener, a press
 * and move on a draggable marker moves it and calls the drag listener, and the my-location button activates
 * the location source.
 */
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    /** Width in pixels of the whole world at zoom 0. */
    static final double TILE_SIZE = 256;
    /** How far from a marker's point a tap still hits it, in dp. */
    private static final float HIT_RADIUS_DP = 24;

    private final View mapView;
    private final UiSettings uiSettings;
    private final List<Marker> markers = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    /** The camera starts over central Fuzhou. */
    private CameraPosition camera = new CameraPosition(new LatLng(26.08, 119.30), 10, 0, 0);

    private LocationSource locationSource;
    private boolean locationActive;
    private OnMarkerClickListener markerClickListener;
    private OnMarkerDragListener markerDragListener;

    private Marker touched;
    private boolean dragging;
    private float downX;
    private float downY;

    AMap(View mapView, View locationButton) {
        this.mapView = mapView;
        uiSettings = new UiSettings(locationButton);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        return circle;
    }

    public void clear() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        circles.clear();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera, mapView.getWidth(), mapView.getHeight());
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setLocationSource(LocationSource locationSource) {
        this.locationSource = locationSource;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    void activateLocationSource() {
        if (locationSource != null) {
            locationActive = true;
            locationSource.activate(new LocationSource.OnLocationChangedListener() {
            });
        }
    }

    void deactivateLocationSource() {
        if (locationActive) {
            locationActive = false;
            locationSource.deactivate();
        }
    }

    boolean onTouch(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touched = markerAt(x, y);
                dragging = false;
                downX = x;
                downY = y;
                return touched != null;
            case MotionEvent.ACTION_MOVE:
                if (touched != null && touched.isDraggable()) {
                    if (!dragging && Math.hypot(x - downX, y - downY)
                            > ViewConfiguration.get(mapView.getContext()).getScaledTouchSlop()) {
                        dragging = true;
                        if (markerDragListener != null) {
                            markerDragListener.onMarkerDragStart(touched);
                        }
                    }
                    if (dragging) {
                        touched.setPosition(fromScreen(x, y));
                        if (markerDragListener != null) {
                            markerDragListener.onMarkerDrag(touched);
                        }
                    }
                }
                return touched != null;
            case MotionEvent.ACTION_UP:
                Marker marker = touched;
                touched = null;
                if (marker != null && dragging) {
                    if (markerDragListener != null) {
                        markerDragListener.onMarkerDragEnd(marker);
                    }
                } else if (marker != null && markerClickListener != null) {
                    markerClickListener.onMarkerClick(marker);
                }
                return marker != null;
            default:
                touched = null;
                return false;
        }
    }

    /**
     * The top marker (highest z-index, then the latest added) within the hit radius of a screen point.
     */
    private Marker markerAt(float x, float y) {
        double radius = HIT_RADIUS_DP * mapView.getResources().getDisplayMetrics().density;
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        Marker hit = null;
        for (Marker marker : markers) {
            LatLng p = marker.getPosition();
            if (marker.isRemoved() || p == null) {
                continue;
            }
            double sx = (worldX(p.longitude) - worldX(camera.target.longitude)) * scale + mapView.getWidth() / 2.0;
            double sy = (worldY(p.latitude) - worldY(camera.target.latitude)) * scale + mapView.getHeight() / 2.0;
            if (Math.hypot(sx - x, sy - y) <= radius && (hit == null || marker.getZIndex() >= hit.getZIndex())) {
                hit = marker;
            }
        }
        return hit;
    }

    private LatLng fromScreen(float x, float y) {
        double scale = TILE_SIZE * Math.pow(2, camera.zoom);
        double wx = worldX(camera.target.longitude) + (x - mapView.getWidth() / 2.0) / scale;
        double wy = worldY(camera.target.latitude) + (y - mapView.getHeight() / 2.0) / scale;
        return new LatLng(latitudeAt(wy), wx * 360 - 180);
    }

    /** Web Mercator: longitude to the world's x as a fraction, 0 at 180°W. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Web Mercator: latitude to the world's y as a fraction, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double latitudeAt(double worldY) {
        return Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * worldY))));
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
