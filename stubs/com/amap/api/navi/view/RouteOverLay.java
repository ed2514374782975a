/*
 * Stands in for the AMap navigation SDK (com.amap.api.navi.view.RouteOverLay); a map renderer, location
 * device and map server are not rebuilt. Puts a route's start and end markers on the map (no line or traffic
 * colours are drawn) and fits the camera to the route.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

public class RouteOverLay {
    /** Space kept around the route by zoomToSpan, in pixels. */
    private static final int SPAN_PADDING = 100;

    private final AMap aMap;
    private final AMapNaviPath path;
    private Bitmap startBitmap;
    private Bitmap endBitmap;
    private Marker startMarker;
    private Marker endMarker;

    public RouteOverLay(AMap aMap, AMapNaviPath path, Context context) {
        this.aMap = aMap;
        this.path = path;
    }

    public AMapNaviPath getAMapNaviPath() {
        return path;
    }

    public void setStartPointBitmap(Bitmap bitmap) {
        startBitmap = bitmap;
    }

    public void setEndPointBitmap(Bitmap bitmap) {
        endBitmap = bitmap;
    }

    /**
     * No traffic is known, so the route has no traffic colours either way.
     */
    public void setTrafficLine(boolean enabled) {
    }

    public void addToMap() {
        List<NaviLatLng> points = path.getCoordList();
        startMarker = aMap.addMarker(new MarkerOptions().position(latLng(points.get(0)))
                .icon(BitmapDescriptorFactory.fromBitmap(startBitmap)));
        endMarker = aMap.addMarker(new MarkerOptions().position(latLng(points.get(points.size() - 1)))
                .icon(BitmapDescriptorFactory.fromBitmap(endBitmap)));
    }

    public void removeFromMap() {
        if (startMarker != null) {
            startMarker.remove();
            endMarker.remove();
        }
    }

    public void zoomToSpan() {
        LatLngBounds.Builder bounds = LatLngBounds.builder();
        for (NaviLatLng point : path.getCoordList()) {
            bounds.include(latLng(point));
        }
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds.build(), SPAN_PADDING));
    }

    private static LatLng latLng(NaviLatLng point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
