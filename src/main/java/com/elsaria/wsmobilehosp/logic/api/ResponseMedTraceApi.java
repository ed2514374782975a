/*
 * Wraps one MedTraceListData object as the Data payload; Data stays null until it is set or
 * deserialized.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedTraceListData;

/**
 * 描述：报告、检验、医保 更多界面
 */

public class ResponseMedTraceApi extends ResponseBase {
    private MedTraceListData Data;

    public MedTraceListData getData() {
        return Data;
    }

    public void setData(MedTraceListData data) {
        Data = data;
    }
}
