package com.elsaria.wsmobilehosp.logic.model;

/**
 * 充值订单. Only the WeChat prepay id of the order is used: it goes into the pay request.
 */
public class CashOrder {
    private String Prepayid;

    public String getPrepayid() {
        return Prepayid;
    }
}
