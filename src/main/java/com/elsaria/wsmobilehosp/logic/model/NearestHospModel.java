/*
 * Holds one hospital with an identifier, name, coordinates and FlowSpace, matching
 * NearestDrugStore's shape apart from the identifier and name field names, and prints itself
 * through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class NearestHospModel {
    private String HospId;
    private String HospName;
    private double Latitude;
    private double Longitude;
    /**
     * A primitive double, so a missing value reads 0.0; its setter, like the identifier and name
     * setters, assigns through this with a capitalized parameter.
     */
    private double FlowSpace;

    @Override
    public String toString() {
       return ThisApp.gson.toJson(this);
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String HospId) {
        this.HospId = HospId;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String HospName) {
        this.HospName = HospName;
    }

    public double getFlowSpace() {
        return FlowSpace;
    }

    public void setFlowSpace(double FlowSpace) {
        this.FlowSpace = FlowSpace;
    }
}
