/*
 * Stands in for the AMap map SDK (com.amap.api.maps.CameraUpdate); a map renderer, location device and map
 * server are not rebuilt. A camera change made by CameraUpdateFactory, applied by AMap to its camera.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /**
     * The camera after this change, from the current one on a map view of the given size in pixels.
     */
    abstract CameraPosition apply(CameraPosition current, int width, int height);
}
