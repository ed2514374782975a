/*
 * Stands in for the AMap search SDK (com.amap.api.services.geocoder.RegeocodeResult); a map renderer,
 * location device and map server are not rebuilt.
 */
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
