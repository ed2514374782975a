/*
 * Wraps one MedReportLisData object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportLisData;

/**
 * 描述：医嘱，输液单
 */

public class ResponseMedReportLisApi extends ResponseBase {
    private MedReportLisData Data;

    public MedReportLisData getData() {
        return Data;
    }

    public void setData(MedReportLisData data) {
        Data = data;
    }
}
