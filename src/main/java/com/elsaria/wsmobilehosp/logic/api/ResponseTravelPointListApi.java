/*
 * Carries a list of TravelPoint entries as the Data payload; the list is stored and returned by
 * reference.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.TravelPoint;

import java.util.List;

/**
 * 描述：旅游景点
 */

public class ResponseTravelPointListApi extends ResponseBase {
    private List<TravelPoint> Data;

    public List<TravelPoint> getData() {
        return Data;
    }

    public void setData(List<TravelPoint> data) {
        Data = data;
    }
}
