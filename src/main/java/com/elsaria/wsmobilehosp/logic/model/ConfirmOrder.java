/*
 * Holds the identifiers, pay amount and time of a generated order, with plain accessors and a
 * toString that hands the whole object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * @Description 订单生成
 */
public class ConfirmOrder {
    private String ChildOrderNumber;
    private String OrderNo;
    /**
     * PaySum is a boxed Double, so it stays null on a fresh instance until setPaySum is called,
     * and getPaySum can return null.
     */
    private Double PaySum;
    private String OrderDateTime;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getChildOrderNumber() {
        return ChildOrderNumber;
    }

    public void setChildOrderNumber(String childOrderNumber) {
        ChildOrderNumber = childOrderNumber;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public Double getPaySum() {
        return PaySum;
    }

    public void setPaySum(Double paySum) {
        PaySum = paySum;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }
}
