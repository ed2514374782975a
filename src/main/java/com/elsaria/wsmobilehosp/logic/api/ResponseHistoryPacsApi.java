/*
 * Response wrapping a HistoryPacsData object in Data, next to the status code and message declared
 * by ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HistoryPacsData;

public class ResponseHistoryPacsApi extends ResponseBase {

    /**
     * 数据结果 HistoryPacsData
     * */
    private HistoryPacsData Data;

    public HistoryPacsData getData() {
        return Data;
    }

    public void setData(HistoryPacsData data) {
        Data = data;
    }
}
