/*
 * Response carrying a single AmbStatus object in Data alongside the Code and Msg inherited from
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.AmbStatus;

public class ResponseAmbStatusApi extends ResponseBase {

    public AmbStatus getData() {
        return Data;
    }

    public void setData(AmbStatus data) {
        Data = data;
    }

    /**
     * 数据结果 AmbStatus
     * */
    private AmbStatus Data;
}
