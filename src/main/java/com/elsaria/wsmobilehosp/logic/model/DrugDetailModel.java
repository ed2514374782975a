/*
 * Describes one drug for a detail view: code, names, specification, price, indications, weight,
 * functions and a list of DrugUrl image records. It matches DrugModel field for field, except that
 * the images here are a List<DrugUrl> rather than one string. toString renders it as JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class DrugDetailModel {
    private String DrugCode;//药品编号
    private String DrugName;//产品名称
    private String DrugSpecil;//产品规格
    /**
     * DrugPrice is a boxed Double, so it stays null when no price is set. Auto-unboxing it then,
     * as in double p = getDrugPrice(), throws NullPointerException.
     */
    private Double DrugPrice;//产品售价
    /**
     * The field shares its name with the DrugUrl type, and Java keeps the two apart by context.
     * The list is null until set and may be empty.
     */
    private List<DrugUrl> DrugUrl;//产品图片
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

    public List<DrugUrl> getDrugUrl() {
        return DrugUrl;
    }

    public void setDrugUrl(List<DrugUrl> drugUrl) {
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
