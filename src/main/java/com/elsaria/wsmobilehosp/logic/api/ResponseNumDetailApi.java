/*
 * Wraps one NumInfo object as the Data payload, beside the inherited ResponseBase fields.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.NumInfo;

/**
 * 描述：获取实时第几序号
 */

public class ResponseNumDetailApi extends ResponseBase {
    private NumInfo Data;

    public NumInfo getData() {
        return Data;
    }

    public void setData(NumInfo data) {
        Data = data;
    }
}
