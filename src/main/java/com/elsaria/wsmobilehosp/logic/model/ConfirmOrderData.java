/*
 * Carries the result of confirming an order: totals for the whole order, the delivery contact and
 * address, and a list of ConfirmOrderObject lines. Each accessor reads or writes a single field
 * with no checks, so the totals are stored as given and are never recomputed from the lines.
 * toString passes the object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

/**
 * @Description 订单确认结果接口实体
 */
public class ConfirmOrderData {
    private String OderTitle;
    /**
     * DetailCount is a double rather than an int, and nothing here ties it to the size of List.
     */
    private double DetailCount;
    /**
     * OrderSum, EmsSum, DiscountSum and PaySum are primitives, so an unset value reads as 0.0
     * rather than null.
     */
    private double OrderSum;
    private double EmsSum;
    private double DiscountSum;
    private double PaySum;
    private String SendAddressId;
    private String SendMan;
    private String SendPhone;
    private String SendAddressDetail;
    /**
     * The field is named List, like its type; the getter and setter hand over the same reference
     * without copying, so changes a caller makes to the list show up here.
     */
    private List<ConfirmOrderObject> List;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getOderTitle() {
        return OderTitle;
    }

    public void setOderTitle(String oderTitle) {
        OderTitle = oderTitle;
    }

    public double getDetailCount() {
        return DetailCount;
    }

    public void setDetailCount(double detailCount) {
        DetailCount = detailCount;
    }

    public double getOrderSum() {
        return OrderSum;
    }

    public void setOrderSum(double orderSum) {
        OrderSum = orderSum;
    }

    public double getEmsSum() {
        return EmsSum;
    }

    public void setEmsSum(double emsSum) {
        EmsSum = emsSum;
    }

    public double getDiscountSum() {
        return DiscountSum;
    }

    public void setDiscountSum(double discountSum) {
        DiscountSum = discountSum;
    }

    public double getPaySum() {
        return PaySum;
    }

    public void setPaySum(double paySum) {
        PaySum = paySum;
    }

    public String getSendAddressId() {
        return SendAddressId;
    }

    public void setSendAddressId(String sendAddressId) {
        SendAddressId = sendAddressId;
    }

    public String getSendMan() {
        return SendMan;
    }

    public void setSendMan(String sendMan) {
        SendMan = sendMan;
    }

    public String getSendPhone() {
        return SendPhone;
    }

    public void setSendPhone(String sendPhone) {
        SendPhone = sendPhone;
    }

    public String getSendAddressDetail() {
        return SendAddressDetail;
    }

    public void setSendAddressDetail(String sendAddressDetail) {
        SendAddressDetail = sendAddressDetail;
    }

    public List<ConfirmOrderObject> getList() {
        return List;
    }

    public void setList(List<ConfirmOrderObject> list) {
        List = list;
    }
}
