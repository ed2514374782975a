/*
 * Describes one drug line of an order: the cart record, drug identity and specification, unit
 * price, quantity, and the original, discount and payable totals. It implements Android's
 * Parcelable so a line can travel between components in an Intent or Bundle. writeToParcel
 * flattens the nine fields in a fixed order, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same order. toString gives a JSON view through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class DrugForOrderModel implements Parcelable{
    private String ShoppingId;//购物车记录ID
    private String DrugCode;//药品编号
    private String DrugName;//药品名称
    private String DrugDrstr;//药品规格
    private double DrugPrice;//产品单价
    /**
     * The count is a double, so fractional quantities fit. The totals are set separately and never
     * derived here: price 12.5 and count 2 suggest an all-sum of 25.0, but DrugAllSum holds
     * whatever setDrugAllSum received.
     */
    private double DrugCount;//产品数量
    private double DrugAllSum;//原总金额
    private double DrugDiscountSum;//优惠总金额
    private double DrugPaySum;//优惠后实付金额

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getShoppingId() {
        return ShoppingId;
    }

    public void setShoppingId(String shoppingId) {
        ShoppingId = shoppingId;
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

    public String getDrugDrstr() {
        return DrugDrstr;
    }

    public void setDrugDrstr(String drugDrstr) {
        DrugDrstr = drugDrstr;
    }

    public double getDrugPrice() {
        return DrugPrice;
    }

    public void setDrugPrice(double drugPrice) {
        DrugPrice = drugPrice;
    }

    public double getDrugCount() {
        return DrugCount;
    }

    public void setDrugCount(double drugCount) {
        DrugCount = drugCount;
    }

    public double getDrugAllSum() {
        return DrugAllSum;
    }

    public void setDrugAllSum(double drugAllSum) {
        DrugAllSum = drugAllSum;
    }

    public double getDrugDiscountSum() {
        return DrugDiscountSum;
    }

    public void setDrugDiscountSum(double drugDiscountSum) {
        DrugDiscountSum = drugDiscountSum;
    }

    public double getDrugPaySum() {
        return DrugPaySum;
    }

    public void setDrugPaySum(double drugPaySum) {
        DrugPaySum = drugPaySum;
    }

    /**
     * Returns 0 because the parcel carries only strings and doubles, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is a contract with the Parcel constructor. Swapping two writes, or
        // adding a field on one side only, makes every later read pick up the wrong value.
        // writeString accepts null and readString then returns null, so unset strings survive the
        // round trip.
        dest.writeString(this.ShoppingId);
        dest.writeString(this.DrugCode);
        dest.writeString(this.DrugName);
        dest.writeString(this.DrugDrstr);
        dest.writeDouble(this.DrugPrice);
        dest.writeDouble(this.DrugCount);
        dest.writeDouble(this.DrugAllSum);
        dest.writeDouble(this.DrugDiscountSum);
        dest.writeDouble(this.DrugPaySum);
    }

    /**
     * Lets a line be built empty and filled by setters; every double then starts at 0.0.
     */
    public DrugForOrderModel() {
    }

    /**
     * Reads the four strings and then the five doubles in exactly the order writeToParcel wrote
     * them.
     */
    protected DrugForOrderModel(Parcel in) {
        this.ShoppingId = in.readString();
        this.DrugCode = in.readString();
        this.DrugName = in.readString();
        this.DrugDrstr = in.readString();
        this.DrugPrice = in.readDouble();
        this.DrugCount = in.readDouble();
        this.DrugAllSum = in.readDouble();
        this.DrugDiscountSum = in.readDouble();
        this.DrugPaySum = in.readDouble();
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances; newArray
     * only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<DrugForOrderModel> CREATOR = new Parcelable.Creator<DrugForOrderModel>() {
        @Override
        public DrugForOrderModel createFromParcel(Parcel source) {
            return new DrugForOrderModel(source);
        }

        @Override
        public DrugForOrderModel[] newArray(int size) {
            return new DrugForOrderModel[size];
        }
    };
}
