/*
 * Response carrying one HistoryLisData object in Data, together with the inherited Code and Msg
 * status fields.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HistoryLisData;

public class ResponseHistoryLisApi extends ResponseBase {

    /**
     * 数据结果 HistoryLisData
     * */
    private HistoryLisData Data;

    public HistoryLisData getData() {
        return Data;
    }

    public void setData(HistoryLisData data) {
        Data = data;
    }
}
