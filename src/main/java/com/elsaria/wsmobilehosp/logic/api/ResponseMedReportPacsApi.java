/*
 * Holds one MedReportPacsData object as Data for a response built on ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportPacsData;

/**
 * 描述：报告单详情
 */

public class ResponseMedReportPacsApi extends ResponseBase {
    private MedReportPacsData Data;

    public MedReportPacsData getData() {
        return Data;
    }

    public void setData(MedReportPacsData data) {
        Data = data;
    }
}
