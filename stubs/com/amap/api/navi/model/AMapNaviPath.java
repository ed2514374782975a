/*
 * Stands in for the AMap navigation SDK (com.amap.api.navi.model.AMapNaviPath); a map renderer, location
 * device and map server are not rebuilt. A calculated route: its points in order, length and time.
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {
    private final List<NaviLatLng> coordList;
    private final int allLength;
    private final int allTime;

    public AMapNaviPath(List<NaviLatLng> coordList, int allLength, int allTime) {
        this.coordList = coordList;
        this.allLength = allLength;
        this.allTime = allTime;
    }

    public List<NaviLatLng> getCoordList() {
        return coordList;
    }

    /**
     * Length in metres.
     */
    public int getAllLength() {
        return allLength;
    }

    /**
     * Driving time in seconds.
     */
    public int getAllTime() {
        return allTime;
    }
}
