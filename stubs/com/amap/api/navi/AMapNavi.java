/*
 * Stands in for the AMap navigation SDK (com.amap.api.navi.AMapNavi); a map renderer, location device and map
 * server are not rebuilt. A drive route is the straight line from the start through the way points to the
 * end: its length by the haversine formula, its time at a fixed city driving speed. The listeners hear of it
 * on the main thread.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AMapNavi {
    /** Driving speed used for the route time, in metres per second (40 km/h). */
    private static final double SPEED = 40 / 3.6;
    /** Failure code for a route asked without start or end. */
    private static final int ERROR_NO_ENDPOINT = 2;

    private static AMapNavi instance;

    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final HashMap<Integer, AMapNaviPath> naviPaths = new HashMap<>();
    private int nextRouteId = 1;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    public void addAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    /**
     * The first start and end points are used; the strategy is not (there is one straight line).
     */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints,
                                       int strategy) {
        if (from.isEmpty() || to.isEmpty()) {
            post(0, ERROR_NO_ENDPOINT);
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(from.get(0));
        points.addAll(wayPoints);
        points.add(to.get(0));
        double length = 0;
        for (int i = 1; i < points.size(); i++) {
            NaviLatLng a = points.get(i - 1);
            NaviLatLng b = points.get(i);
            length += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
                    new LatLng(b.getLatitude(), b.getLongitude()));
        }
        int routeId = nextRouteId++;
        naviPaths.put(routeId, new AMapNaviPath(points, (int) Math.round(length), (int) Math.round(length / SPEED)));
        post(routeId, 0);
        return true;
    }

    public HashMap<Integer, AMapNaviPath> getNaviPaths() {
        return naviPaths;
    }

    public void destroy() {
        synchronized (AMapNavi.class) {
            instance = null;
        }
        listeners.clear();
        naviPaths.clear();
    }

    /**
     * Tells the listeners of the route with the given id, or of the failure when the id is 0.
     */
    private void post(final int routeId, final int errorCode) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (AMapNaviListener listener : new ArrayList<>(listeners)) {
                    if (routeId != 0) {
                        listener.onCalculateRouteSuccess(new int[]{routeId});
                    } else {
                        listener.onCalculateRouteFailure(errorCode);
                    }
                }
            }
        });
    }
}
