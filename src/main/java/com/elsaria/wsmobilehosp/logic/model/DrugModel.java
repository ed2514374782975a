/*
 * Holds one drug's summary: code, names, specification, price, a single image string, indications,
 * weight and functions. It prints as JSON through ThisApp.gson. Its fields match DrugDetailModel,
 * except that DrugUrl here is a String. Gson therefore fails when mapping JSON whose DrugUrl is an
 * array into this class.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class DrugModel {
    private String DrugCode;//药品编号
    private String DrugName;//产品名称
    private String DrugSpecil;//产品规格
    /**
     * DrugPrice is boxed, so it is null when absent. Adding it to a double total, as in total +=
     * getDrugPrice(), unboxes it and throws NullPointerException if no price was set.
     */
    private Double DrugPrice;//产品售价
    /**
     * This is a single string, while DrugDetailModel keeps a list of DrugUrl records under the
     * same name.
     */
    private String DrugUrl;//产品图片
    private String DrugEffect;//适应症（有效成分）
    private String DrugCommonName;//通用名称
    private String DrugMaterial;//产品重量
    private String DrugAction;//功能主治
    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }


    public String getDrugCode() {
        return DrugCode;
    }

    public void setDrugCode(String drugCode) {
        DrugCode = drugCode;
    }

    public String getDrugName() {
        return DrugName;
    }

    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    public String getDrugSpecil() {
        return DrugSpecil;
    }

    public void setDrugSpecil(String drugSpecil) {
        DrugSpecil = drugSpecil;
    }

    public Double getDrugPrice() {
        return DrugPrice;
    }

    public void setDrugPrice(Double drugPrice) {
        DrugPrice = drugPrice;
    }

    public String getDrugUrl() {
        return DrugUrl;
    }

    public void setDrugUrl(String drugUrl) {
        DrugUrl = drugUrl;
    }

    public String getDrugEffect() {
        return DrugEffect;
    }

    public void setDrugEffect(String drugEffect) {
        DrugEffect = drugEffect;
    }

    public String getDrugCommonName() {
        return DrugCommonName;
    }

    public void setDrugCommonName(String drugCommonName) {
        DrugCommonName = drugCommonName;
    }

    public String getDrugMaterial() {
        return DrugMaterial;
    }

    public void setDrugMaterial(String drugMaterial) {
        DrugMaterial = drugMaterial;
    }

    public String getDrugAction() {
        return DrugAction;
    }

    public void setDrugAction(String drugAction) {
        DrugAction = drugAction;
    }
}
