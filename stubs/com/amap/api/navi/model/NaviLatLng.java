/*
 * Stands in for the AMap navigation SDK (com.amap.api.navi.model.NaviLatLng); a map renderer, location device
 * and map server are not rebuilt. A point in degrees.
 */
package com.amap.api.navi.model;

public class NaviLatLng {
    private final double latitude;
    private final double longitude;

    public NaviLatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
