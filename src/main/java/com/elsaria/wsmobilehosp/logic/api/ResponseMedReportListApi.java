/*
 * Wraps one MedReportListData object as the Data payload, beside the fields ResponseBase provides.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportListData;

/**
 * 描述：处方单、输液单列表
 */

public class ResponseMedReportListApi extends ResponseBase {
    private MedReportListData Data;

    public MedReportListData getData() {
        return Data;
    }

    public void setData(MedReportListData data) {
        Data = data;
    }
}
