/*
 * Response carrying one ClinRecordPatInfoModel as Data. Its toString renders the whole response as
 * JSON through ThisApp.gson, including the inherited Code and Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.ClinRecordPatInfoModel;

public class ResponseClinRecordPatInfoApi extends ResponseBase {
    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
    public ClinRecordPatInfoModel getData() {
        return Data;
    }

    public void setData(ClinRecordPatInfoModel data) {
        Data = data;
    }

    /**
     * 数据结果 ClinRecordPatInfoModel
     */
    private ClinRecordPatInfoModel Data;
}
