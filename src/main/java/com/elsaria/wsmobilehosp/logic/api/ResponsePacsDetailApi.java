/*
 * Carries the list of PacsDetail entries as Data; the getter returns the stored list reference, or
 * null if none was set.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.PacsDetail;

import java.util.List;

/**
 * 描述：pacs报告详情模型
 */

public class ResponsePacsDetailApi extends ResponseBase {
    private List<PacsDetail> Data;

    public List<PacsDetail> getData() {
        return Data;
    }

    public void setData(List<PacsDetail> data) {
        Data = data;
    }
}
