/*
 * Stands in for the AMap location SDK (com.amap.api.location.AMapLocation); a map renderer, location device
 * and map server are not rebuilt. A position fix with its address. The stand-in device always gets its fix,
 * so the error code is always 0 (a valid fix).
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String address;

    AMapLocation(String provider, String address) {
        super(provider);
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }
}
