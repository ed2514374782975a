/*
 * Describes one line of an OrderPrstrDetail as a bean: drug name, image path, price, count,
 * DrugSpecil and the two DrugExec names. Each field has a getter and setter, and toString produces
 * JSON text through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class OrderPrstrObject {

    private String DrugName;
    private String DrugImgWebPath;
    /**
     * Price and count are boxed Doubles that stay null when absent, and unboxing either one while
     * it is null throws NullPointerException. A line total such as 2.0 × 3.5 = 7.0 therefore needs
     * both values checked first.
     */
    private Double DrugPrice;
    private Double DrugCount;
    private String DrugSpecil;
    private String DrugExecFreqName;
    private String DrugExecMethodName;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getDrugName() {
        return DrugName;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public String getDrugImgWebPath() {
        return DrugImgWebPath;
    }

    public void setDrugImgWebPath(String drugImgWebPath) {
        DrugImgWebPath = drugImgWebPath;
    }

    public Double getDrugPrice() {
        return DrugPrice;
    }

    public void setDrugPrice(Double drugPrice) {
        DrugPrice = drugPrice;
    }

    public Double getDrugCount() {
        return DrugCount;
    }

    public void setDrugCount(Double drugCount) {
        DrugCount = drugCount;
    }

    public String getDrugSpecil() {
        return DrugSpecil;
    }

    public void setDrugSpecil(String drugSpecil) {
        DrugSpecil = drugSpecil;
    }

    public String getDrugExecFreqName() {
        return DrugExecFreqName;
    }

    public void setDrugExecFreqName(String drugExecFreqName) {
        DrugExecFreqName = drugExecFreqName;
    }

    public String getDrugExecMethodName() {
        return DrugExecMethodName;
    }

    public void setDrugExecMethodName(String drugExecMethodName) {
        DrugExecMethodName = drugExecMethodName;
    }
}
