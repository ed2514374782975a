/*
 * Describes one line of a confirmed order, as ConfirmOrderData holds it in its List: item code,
 * name, image, price, count, line total, discount and amount to pay. Every accessor reads or
 * writes one field as given. No amount is derived from another, so ObjectSum and PaySum keep
 * whatever values were set. toString passes the object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * @Description 订单确认明细实体
 */
public class ConfirmOrderObject {
    private String ObjectCode;
    private String ObjectName;
    private String ObjectImg;
    private String ObjectSpecil;
    private double ObjectPrice;
    /**
     * ObjectCount is a double, so fractional counts are stored as given. A line total such as 2.0
     * × 12.5 = 25.0 has to be worked out by the caller and stored through setObjectSum, since
     * nothing here computes it.
     */
    private double ObjectCount;
    private double ObjectSum;
    private double DiscountSum;
    private double DiscountProport;
    private double PaySum;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getObjectCode() {
        return ObjectCode;
    }

    public void setObjectCode(String objectCode) {
        ObjectCode = objectCode;
    }

    public String getObjectName() {
        return ObjectName;
    }

    public void setObjectName(String objectName) {
        ObjectName = objectName;
    }

    public String getObjectImg() {
        return ObjectImg;
    }

    public void setObjectImg(String objectImg) {
        ObjectImg = objectImg;
    }

    public String getObjectSpecil() {
        return ObjectSpecil;
    }

    public void setObjectSpecil(String objectSpecil) {
        ObjectSpecil = objectSpecil;
    }

    public double getObjectPrice() {
        return ObjectPrice;
    }

    public void setObjectPrice(double objectPrice) {
        ObjectPrice = objectPrice;
    }

    public double getObjectCount() {
        return ObjectCount;
    }

    public void setObjectCount(double objectCount) {
        ObjectCount = objectCount;
    }

    public double getObjectSum() {
        return ObjectSum;
    }

    public void setObjectSum(double objectSum) {
        ObjectSum = objectSum;
    }

    public double getDiscountSum() {
        return DiscountSum;
    }

    public void setDiscountSum(double discountSum) {
        DiscountSum = discountSum;
    }

    public double getDiscountProport() {
        return DiscountProport;
    }

    public void setDiscountProport(double discountProport) {
        DiscountProport = discountProport;
    }

    public double getPaySum() {
        return PaySum;
    }

    public void setPaySum(double paySum) {
        PaySum = paySum;
    }
}
