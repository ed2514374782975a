/*
 * Stands in for the AMap map SDK (com.amap.api.maps.model.Circle); a map renderer, location device and map
 * server are not rebuilt. A circle on the map: centre and radius in metres.
 */
package com.amap.api.maps.model;

public class Circle {
    private LatLng center;
    private double radius;

    public Circle(CircleOptions options) {
        center = options.center;
        radius = options.radius;
    }

    public void setCenter(LatLng center) {
        this.center = center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }
}
