/*
 * Holds one order with its id, number, status, time, detail count, total and a list of
 * DNATestItemModel lines; accessors only store and return fields.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * @Description 基因检测订单实体
 */
public class DNATestOrderModel {
    private String OrderId;
    private String OrderNo;
    private String OrderStatus;
    private String OrderDateTime;
    /**
     * DetailCount and OrderSum are primitives that read 0 until set. Neither is recomputed from
     * List, so they can differ from the list's size and from the sum of its PaySum values.
     */
    private int DetailCount;
    private double OrderSum;
    /**
     * java.util.List is written out in full because this file has no import for it.
     */
    private java.util.List<DNATestItemModel> List;

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public int getDetailCount() {
        return DetailCount;
    }

    public void setDetailCount(int detailCount) {
        DetailCount = detailCount;
    }

    public double getOrderSum() {
        return OrderSum;
    }

    public void setOrderSum(double orderSum) {
        OrderSum = orderSum;
    }

    public java.util.List<DNATestItemModel> getList() {
        return List;
    }

    public void setList(java.util.List<DNATestItemModel> list) {
        List = list;
    }
}
