/*
 * Describes one test service item: its id, name, description, price, count and amount to pay, plus
 * illness and average risk figures, a risk level and a result description. Accessors only store
 * and return fields, and toString passes the object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.math.BigDecimal;

/**
 * @Description 基因检测服务清单实体
 */
public class DNATestItemModel {
    private String ItemId;
    private String ItemName;
    private String ItemDestr;
    /**
     * Money and risk values are BigDecimal, which keeps decimal fractions exact where double would
     * not: 0.1 + 0.2 is exactly 0.3 as BigDecimal, but 0.30000000000000004 as double. These fields
     * are null until set.
     */
    private BigDecimal ItemPrice;
    /**
     * ItemCount and RiskLevel are ints and read 0 until set, and PaySum is not computed from
     * ItemPrice and ItemCount here.
     */
    private int ItemCount;
    private BigDecimal PaySum;

    private BigDecimal IllRisk;
    private BigDecimal AverageRisk;
    private int RiskLevel;
    private String ResultDesc;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String itemId) {
        ItemId = itemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemDestr() {
        return ItemDestr;
    }

    public void setItemDestr(String itemDestr) {
        ItemDestr = itemDestr;
    }

    public BigDecimal getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(BigDecimal itemPrice) {
        ItemPrice = itemPrice;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }

    public BigDecimal getPaySum() {
        return PaySum;
    }

    public void setPaySum(BigDecimal paySum) {
        PaySum = paySum;
    }

    public BigDecimal getIllRisk() {
        return IllRisk;
    }

    public void setIllRisk(BigDecimal illRisk) {
        IllRisk = illRisk;
    }

    public BigDecimal getAverageRisk() {
        return AverageRisk;
    }

    public void setAverageRisk(BigDecimal averageRisk) {
        AverageRisk = averageRisk;
    }

    public int getRiskLevel() {
        return RiskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        RiskLevel = riskLevel;
    }

    public String getResultDesc() {
        return ResultDesc;
    }

    public void setResultDesc(String resultDesc) {
        ResultDesc = resultDesc;
    }
}
