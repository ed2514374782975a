/*
 * Holds one TransModel object as Data; the getter and setter pass the reference through unchanged.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.TransModel;

/**
 * 描述：生成转诊单
 */

public class ResponseTransApi extends ResponseBase {
    private TransModel Data;

    public TransModel getData() {
        return Data;
    }

    public void setData(TransModel data) {
        Data = data;
    }
}
