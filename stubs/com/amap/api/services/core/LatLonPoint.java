/*
 * Stands in for the AMap search SDK (com.amap.api.services.core.LatLonPoint); a map renderer, location device
 * and map server are not rebuilt. A point in degrees.
 */
package com.amap.api.services.core;

public class LatLonPoint {
    private final double latitude;
    private final double longitude;

    public LatLonPoint(double latitude, double longitude) {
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
