/*
 * Holds one product line for an order confirmation: name, specification, unit price, quantity and
 * image, with setters and getters that only store and return fields. The image is kept both as a
 * loaded Bitmap and as two path strings, and nothing here decides which one is shown. toString
 * hands the object, Bitmap included, to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.graphics.Bitmap;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * @Description 订单确认
 */
public class ConfirmOrderModel {

    /**
     * 商品名称
     */
    private String drugName;

    /**
     * 商品图片
     */
    private Bitmap bitmap;

    /**
     * 商品规格
     */
    private String drugSpecification;

    /**
     * 商品价格
     */
    private Double drugPrice;

    /**
     * 商品数量
     */
    private int drugCount;
    /**
     * 商品网络路径
     */
    private String imgPath;

    /**
     * 商品默认图
     */
    private String defaultImgPath;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setDefaultImgPath(String defaultImgPath) {
        this.defaultImgPath = defaultImgPath;
    }

    public void setDrugCount(int drugCount) {
        this.drugCount = drugCount;
    }

    public void setDrugName(String drugName) {
        this.drugName = drugName;
    }

    /**
     * drugPrice is a boxed Double and may be stored as null, while drugCount is an int that reads
     * 0 until set.
     */
    public void setDrugPrice(Double drugPrice) {
        this.drugPrice = drugPrice;
    }

    public void setDrugSpecification(String drugSpecification) {
        this.drugSpecification = drugSpecification;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getDrugCount() {
        return drugCount;
    }

    public String getDefaultImgPath() {
        return defaultImgPath;
    }

    public String getDrugName() {
        return drugName;
    }

    public Double getDrugPrice() {
        return drugPrice;
    }

    public String getDrugSpecification() {
        return drugSpecification;
    }

    public String getImgPath() {
        return imgPath;
    }
}
