/*
 * Carries a list of ProCityArea entities from the db.entity package as the Data payload of a
 * response.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.db.entity.ProCityArea;

import java.util.List;

/**
 * 描述：区域列表
 */

public class ResponseProCityAreaApi extends ResponseBase {
    private List<ProCityArea> Data;

    public List<ProCityArea> getData() {
        return Data;
    }

    public void setData(List<ProCityArea> data) {
        Data = data;
    }

}
