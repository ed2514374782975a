/*
 * Carries a list of HospZyPatNo entries as the Data payload and overrides toString to render the
 * response as JSON.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.HospZyPatNo;

import java.util.List;

/**
 * Data  解析类
 */

public class ResponseHospZyPatNoListApi extends ResponseBase {

    private List<HospZyPatNo> Data;

    public List<HospZyPatNo> getData() {
        return Data;
    }

    public void setData(List<HospZyPatNo> data) {
        Data = data;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
