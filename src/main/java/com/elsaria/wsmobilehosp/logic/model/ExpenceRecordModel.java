/*
 * Holds one payment record: the amount, the cashier, when and how it was paid, and the app-side
 * and hospital-side order numbers. Without a toString override, printing it shows only Object's
 * class-and-hash form.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class ExpenceRecordModel {
    /**
     * The amount is a primitive double, so an unset amount reads 0.0, which looks the same as a
     * real zero charge.
     */
    private double CashSum;//金额
    private String Casher;//收费员
    private String CashTime;//收费时间
    private String CashType;//收费方式
    private String OrderId;//订单编号
    private String HospOrderId;//医院订单号

    public double getCashSum() {
        return CashSum;
    }

    public void setCashSum(double cashSum) {
        CashSum = cashSum;
    }

    public String getCasher() {
        return Casher;
    }

    public void setCasher(String casher) {
        Casher = casher;
    }

    public String getCashTime() {
        return CashTime;
    }

    public void setCashTime(String cashTime) {
        CashTime = cashTime;
    }

    public String getCashType() {
        return CashType;
    }

    public void setCashType(String cashType) {
        CashType = cashType;
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getHospOrderId() {
        return HospOrderId;
    }

    public void setHospOrderId(String hospOrderId) {
        HospOrderId = hospOrderId;
    }
}
