/*
 * Wraps one NearestHospListData object as Data and overrides toString to render the whole response
 * as JSON.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.NearestHospListData;

/**
 * 描述：附近的医院列表
 */

public class ResponseNearestHospListApi extends ResponseBase {
    private NearestHospListData Data;

    public NearestHospListData getData() {
        return Data;
    }

    public void setData(NearestHospListData data) {
        Data = data;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
