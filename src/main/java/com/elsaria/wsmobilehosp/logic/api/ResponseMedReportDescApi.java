/*
 * Holds the list of MedReportDescModel entries as Data; the getter hands back the same list
 * reference that was stored.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportDescModel;

import java.util.List;

/**
 * 描述：报告描述
 */

public class ResponseMedReportDescApi extends ResponseBase {

    private List<MedReportDescModel> Data;

    public List<MedReportDescModel> getData() {
        return Data;
    }

    public void setData(List<MedReportDescModel> data) {
        Data = data;
    }


}
