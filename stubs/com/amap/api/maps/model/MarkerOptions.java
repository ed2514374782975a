/*
 * Stands in for the AMap map SDK (com.amap.api.maps.model.MarkerOptions); a map renderer, location device and
 * map server are not rebuilt. What AMap.addMarker builds a Marker from.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    String snippet;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }
}
