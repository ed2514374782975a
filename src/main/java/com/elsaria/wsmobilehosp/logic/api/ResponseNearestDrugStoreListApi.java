/*
 * Wraps one NearestDrugStoreListData object as Data and overrides toString to render the whole
 * response as JSON.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.NearestDrugStoreListData;

/**
 * 描述：附近的药店列表
 */

public class ResponseNearestDrugStoreListApi extends ResponseBase {
    private NearestDrugStoreListData Data;

    public NearestDrugStoreListData getData() {
        return Data;
    }

    public void setData(NearestDrugStoreListData data) {
        Data = data;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
