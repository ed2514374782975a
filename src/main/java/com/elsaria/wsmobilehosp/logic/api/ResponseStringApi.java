/*
 * Stores the payload as a raw String, so no model class is bound to the Data value.
 */
package com.elsaria.wsmobilehosp.logic.api;

/**
 * 描述：只返回 string  解析类
 */

public class ResponseStringApi extends ResponseBase {
    private String Data;

    public String getData() {
        return Data;
    }
    public void setData(String data) {
        Data = data;
    }
}
