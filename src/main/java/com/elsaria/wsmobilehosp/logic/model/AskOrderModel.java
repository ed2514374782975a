/*
 * Holds the result returned when an order is created: order number and time, amount, whether
 * payment is needed, an ask count and a minute count, printable as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 生成订单返回内容
 */
public class AskOrderModel {

    private String OrderNo;
    private String OrderDateTime;
    /**
     * Boxed Double so a missing amount stays null instead of 0.0; callers that unbox it must check
     * for null first.
     */
    private Double PaySum;
    /**
     * The payment flag is text, not a boolean, so its meaning depends on the exact value supplied;
     * nothing here interprets it.
     */
    private String IsNeddPay;
    /**
     * Both counts are primitive ints and default to 0 when no value is set, so 0 cannot be told
     * apart from a missing value.
     */
    private int AskCount;
    private int Minites;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    /**
     * 是否需要付款
     * @return
     */
    public String getIsNeddPay() {
        return IsNeddPay;
    }
    public void setIsNeddPay(String isNeddPay) {
        IsNeddPay = isNeddPay;
    }

    /**
     * 咨询次数
     * @return
     */
    public int getAskCount() {
        return AskCount;
    }

    public void setAskCount(int askCount) {
        AskCount = askCount;
    }

    /**
     * 服务多少分钟
     * @return
     */
    public int getMinites() {
        return Minites;
    }
    public void setMinites(int minites) {
        Minites = minites;
    }

    /**
     * 订单单号
     * @return
     */
    public String getOrderNo() {
        return OrderNo;
    }
    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    /**
     * 订单金额
     * @return
     */
    public Double getPaySum() {
        return PaySum;
    }
    public void setPaySum(Double paySum) {
        PaySum = paySum;
    }

    /**
     *  下单时间
     * @return  下单时间
     */
    public String getOrderDateTime() {
        return OrderDateTime;
    }
    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

}
