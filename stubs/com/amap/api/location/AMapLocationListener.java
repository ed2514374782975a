/*
 * Stands in for the AMap location SDK (com.amap.api.location.AMapLocationListener); a map renderer, location
 * device and map server are not rebuilt.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
