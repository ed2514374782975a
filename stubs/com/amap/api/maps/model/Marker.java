/*
 * Stands in for the AMap map SDK (com.amap.api.maps.model.Marker); a map renderer, location device and map
 * server are not rebuilt. A marker the map holds until it is removed; AMap hit-tests it for taps and drags.
 */
package com.amap.api.maps.model;

public class Marker {
    private LatLng position;
    private final String snippet;
    private boolean draggable;
    private float zIndex;
    private boolean removed;

    public Marker(MarkerOptions options) {
        position = options.position;
        snippet = options.snippet;
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public String getSnippet() {
        return snippet;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public void setDraggable(boolean draggable) {
        this.draggable = draggable;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    /**
     * Icon rotation in degrees, counter-clockwise.
     */
    public void setRotateAngle(float rotateAngle) {
    }

    public boolean isRemoved() {
        return removed;
    }

    public void remove() {
        removed = true;
    }

    public void destroy() {
        remove();
    }
}
