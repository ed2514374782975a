/*
 * Stands in for the AMap map SDK (com.amap.api.maps.LocationSource); a map renderer, location device and map
 * server are not rebuilt. AMap activates the source given to it when its my-location button is pressed and
 * deactivates it when the map is destroyed.
 */
package com.amap.api.maps;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
    }
}
