/*
 * Response wrapping a ClinRecordPrstrInfoListData as Data. Its toString serializes the full object
 * with ThisApp.gson, including the Code and Msg fields from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.ClinRecordPrstrInfoListData;

public class ResponseClinRecordPrstrListApi extends ResponseBase {
    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
    public ClinRecordPrstrInfoListData getData() {
        return Data;
    }

    public void setData(ClinRecordPrstrInfoListData data) {
        Data = data;
    }

    /**
     * 数据结果 ClinRecordPrstrInfoListData
     */
    private ClinRecordPrstrInfoListData Data;
}
