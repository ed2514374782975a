/*
 * Holds one order as a mutable bean with no Parcel support. It carries OrderNo and PrstrNo, status
 * strings, money totals, receiver details and a List of OrderPrstrObject lines. The totals are
 * boxed Doubles, so a value that is absent stays null instead of becoming 0.0. toString serializes
 * the whole object to JSON through ThisApp.gson, including the nested list.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class OrderPrstrDetail {

    private String OrderNo;
    private String PrstrNo;
    private String OrderStatus;
    private String PayStatus;
    private String BackApplSatus;
    /**
     * Unboxing a null Double throws NullPointerException, for example getOrderSum() + 1 or
     * assigning the result to a double, so check for null before doing arithmetic.
     */
    private Double OrderSum;
    private Double PaySum;
    private Double DiscountSum;
    private Double EmsSum;
    /**
     * RefundAmount is a Double here but a String in OrdersInfo, so copying it between the two
     * classes needs a conversion.
     */
    private Double RefundAmount;
    private String OrderDateTime;
    private String FullAddress;
    private String ReceiverName;
    private String ReceiverMobile;
    private String SendShopper;
    /**
     * The field is named List, the same as its type, and the accessors spell the type out as
     * java.util.List. It is null until set, and getList returns this same reference, so changes
     * made to the returned list show up in this object.
     */
    private List<OrderPrstrObject> List;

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

    public String getPrstrNo() {
        return PrstrNo;
    }

    public void setPrstrNo(String prstrNo) {
        PrstrNo = prstrNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getBackApplSatus() {
        return BackApplSatus;
    }

    public void setBackApplSatus(String backApplSatus) {
        BackApplSatus = backApplSatus;
    }

    public Double getOrderSum() {
        return OrderSum;
    }

    public void setOrderSum(Double orderSum) {
        OrderSum = orderSum;
    }

    public Double getPaySum() {
        return PaySum;
    }

    public void setPaySum(Double paySum) {
        PaySum = paySum;
    }

    public Double getDiscountSum() {
        return DiscountSum;
    }

    public void setDiscountSum(Double discountSum) {
        DiscountSum = discountSum;
    }

    public Double getEmsSum() {
        return EmsSum;
    }

    public void setEmsSum(Double emsSum) {
        EmsSum = emsSum;
    }

    public Double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(Double refundAmount) {
        RefundAmount = refundAmount;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public String getSendShopper() {
        return SendShopper;
    }

    public void setSendShopper(String sendShopper) {
        SendShopper = sendShopper;
    }

    public java.util.List<OrderPrstrObject> getList() {
        return List;
    }

    public void setList(java.util.List<OrderPrstrObject> list) {
        List = list;
    }
}
