/*
 * Response whose Data is a single ConfirmOrder, the same model ResponseConfirmOrder returns as a
 * list.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ConfirmOrder;

public class ResponseConfirmAskOrderApi extends ResponseBase{

    /**
     * 数据结果 ConfirmOrder
     * */
    private ConfirmOrder Data;

    public ConfirmOrder getData() {
        return Data;
    }

    public void setData(ConfirmOrder data) {
        Data = data;
    }
}
