/*
 * Response carrying a ConfirmOrderData wrapper in Data, unlike ResponseConfirmOrder, which returns
 * a bare list of ConfirmOrder.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ConfirmOrderData;

public class ResponseConfirmOrderApi extends ResponseBase {

    /**
     * 数据结果 ConfirmOrderData
     * */
    private ConfirmOrderData Data;

    public ConfirmOrderData getData() {
        return Data;
    }

    public void setData(ConfirmOrderData data) {
        Data = data;
    }
}
