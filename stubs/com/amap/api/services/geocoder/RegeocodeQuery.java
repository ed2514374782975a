/*
 * Stands in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeQuery); a map renderer, location
 * device and map server are not rebuilt. The point whose address is asked for; radius and coordinate type
 * are not used (the nearest place answers, however far).
 */
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    final LatLonPoint point;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }
}
