/*
 * Carries the list of MedReportLisTitleModel entries as Data; the same list reference is stored
 * and returned.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedReportLisTitleModel;

import java.util.List;

/**
 * 描述：pacs lis表格标题
 */

public class ResponseMedReportLisTitleApi extends ResponseBase{

    private List<MedReportLisTitleModel> Data;

    public List<MedReportLisTitleModel> getData() {
        return Data;
    }

    public void setData(List<MedReportLisTitleModel> data) {
        Data = data;
    }
}
