/*
 * Carries the list of MedReportDeptModel entries as the Data payload; getData returns null until
 * setData or deserialization fills it.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportDeptModel;

import java.util.List;

public class ResponseMedReportDeptApi extends ResponseBase {
    private List<MedReportDeptModel> Data;

    public List<MedReportDeptModel> getData() {
        return Data;
    }

    public void setData(List<MedReportDeptModel> data) {
        Data = data;
    }
}
