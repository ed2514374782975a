/*
 * Wraps one ServiceOrderListData object as Data and overrides toString to produce JSON for the
 * whole response.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.ServiceOrderListData;

/**
 * 描述：服务
 */

public class ResponseServiceOrderListApi extends ResponseBase {

    private ServiceOrderListData Data;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public ServiceOrderListData getData() {
        return Data;
    }

    public void setData(ServiceOrderListData data) {
        Data = data;
    }
}
