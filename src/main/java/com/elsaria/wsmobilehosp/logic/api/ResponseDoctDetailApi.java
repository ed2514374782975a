/*
 * Response carrying one DoctInfo object in Data, alongside the inherited status code and message.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DoctInfo;

public class ResponseDoctDetailApi extends ResponseBase {

    public DoctInfo getData() {
        return Data;
    }

    public void setData(DoctInfo data) {
        Data = data;
    }

    /**
     * 数据结果 DoctInfo
     * */
    private DoctInfo Data;
}
