/*
 * Response wrapping a single CashOrder in Data beside the status code and message inherited from
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CashOrder;

public class ResponseCashOrder extends ResponseBase {

    public CashOrder getData() {
        return Data;
    }

    public void setData(CashOrder data) {
        Data = data;
    }

    /**
     * 数据结果 CashOrder
     * */
    private CashOrder Data;
}
