/*
 * Wraps one ZyPatBind object as the Data payload; Data stays null until it is set or deserialized.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ZyPatBind;

/**
 * 描述：住院登记 根据预住院号获取绑定之后的就诊人信息
 */

public class ResponseZyPatBindApi extends ResponseBase {

    private ZyPatBind Data;

    public ZyPatBind getData() {
        return Data;
    }

    public void setData(ZyPatBind data) {
        Data = data;
    }
}
