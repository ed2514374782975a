/*
 * Stands in for the AMap map SDK (com.amap.api.maps.model.LatLng); a map renderer, location device and map
 * server are not rebuilt. A point in degrees.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
