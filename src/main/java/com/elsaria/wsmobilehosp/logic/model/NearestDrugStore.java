/*
 * Holds one shop with its identifier, name, coordinates and a FlowSpace value, and prints itself
 * through ThisApp.gson.toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class NearestDrugStore {
    private String ShopId;
    private String ShopName;
    /**
     * The coordinates are primitive doubles defaulting to 0.0, so an unset position reads as 0,0
     * rather than null.
     */
    private double Latitude;
    private double Longitude;
    /**
     * 距离
     */
    private double FlowSpace;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public double getLongitude() {
        return Longitude;
    }

    /**
     * The setter parameters are lowercase, so the assignments reach the capitalized fields without
     * a this prefix.
     */
    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getFlowSpace() {
        return FlowSpace;
    }

    public void setFlowSpace(double flowSpace) {
        FlowSpace = flowSpace;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
