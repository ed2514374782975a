/*
 * Stands in for the AMap location SDK (com.amap.api.location.AMapLocationClientOption); a map renderer,
 * location device and map server are not rebuilt. The stand-in client reads no option: it reports one
 * position per startLocation.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
