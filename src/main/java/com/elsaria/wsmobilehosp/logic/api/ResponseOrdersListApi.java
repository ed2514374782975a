/*
 * Holds one OrdersListData object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.OrdersListData;

/**
 * 描述：医院订单
 */

public class ResponseOrdersListApi extends ResponseBase {
    private OrdersListData Data;

    public OrdersListData getData() {
        return Data;
    }

    public void setData(OrdersListData data) {
        Data = data;
    }
}
