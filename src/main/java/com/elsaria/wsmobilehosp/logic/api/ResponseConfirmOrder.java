/*
 * Response whose Data is a List of ConfirmOrder objects; ResponseConfirmAskOrderApi uses the same
 * model but holds only one.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ConfirmOrder;

import java.util.List;

public class ResponseConfirmOrder extends ResponseBase {

    public List<ConfirmOrder> getData() {
        return Data;
    }

    public void setData(List<ConfirmOrder> data) {
        Data = data;
    }

    /**
     * 数据结果 List<ConfirmOrder>
     * */
    private List<ConfirmOrder> Data;
}
