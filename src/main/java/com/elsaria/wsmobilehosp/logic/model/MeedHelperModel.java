/*
 * Holds an order number and its date-time as text, with toString rendering both as JSON through
 * the shared ThisApp.gson instance, which must be set first.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class MeedHelperModel {
    private String OrderNo;
    private String OrderDateTime;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }


}
