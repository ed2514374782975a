/*
 * Wraps one OrderPrstrDetail object as the Data payload; Data stays null until it is set or
 * deserialized.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.OrderPrstrDetail;

/**
 * 描述：医院配药详情
 */

public class ResponseOrderPrstrDetailApi extends ResponseBase {
    private OrderPrstrDetail Data;

    public OrderPrstrDetail getData() {
        return Data;
    }

    public void setData(OrderPrstrDetail data) {
        Data = data;
    }
}
