/*
 * Holds one OrderDet object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.OrderDet;

/**
 * 描述：挂号详情
 */

public class ResponseOrderDetApi extends ResponseBase {

    private OrderDet Data;

    public OrderDet getData() {
        return Data;
    }

    public void setData(OrderDet data) {
        Data = data;
    }
}
