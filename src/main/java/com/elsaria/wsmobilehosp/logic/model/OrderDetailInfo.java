/*
 * Holds one line of an order as a plain bean with a getter and setter per field, and moves it
 * between Android components through a Parcel. writeToParcel and the Parcel constructor handle the
 * same thirteen fields in the same order. CREATOR is what Android calls to rebuild an instance,
 * and OrdersInfo uses it to restore its List of these lines. toString renders the object as JSON
 * through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class OrderDetailInfo implements Parcelable {

    /**
     * Strings stay null until set. The double fields default to 0.0, so an amount that was never
     * set looks the same as a real zero.
     */
    private String ChildOrderNumber;
    private String ObjectCode;
    private String ObjectName;
    private String ObjectImgWebPath;
    private String ObjectSpecil;
    private String ObjectUnit;
    private double ObjectPrice;
    private double ObjectCount;
    private double ObjectSum;
    private double DiscountSum;
    private double DiscountProport;
    private double PaySum;
    private String OrderDTime;

    @Override
    public String toString() {
        // The shape of the text depends on how ThisApp.gson is configured; the other model classes
        // here use the same call, so their text forms follow one format.
        return ThisApp.gson.toJson(this);
    }

    public String getChildOrderNumber() {
        return ChildOrderNumber;
    }

    public void setChildOrderNumber(String childOrderNumber) {
        ChildOrderNumber = childOrderNumber;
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

    public String getObjectImgWebPath() {
        return ObjectImgWebPath;
    }

    public void setObjectImgWebPath(String objectImgWebPath) {
        ObjectImgWebPath = objectImgWebPath;
    }

    public String getObjectSpecil() {
        return ObjectSpecil;
    }

    public void setObjectSpecil(String objectSpecil) {
        ObjectSpecil = objectSpecil;
    }

    public String getObjectUnit() {
        return ObjectUnit;
    }

    public void setObjectUnit(String objectUnit) {
        ObjectUnit = objectUnit;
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

    public String getOrderDTime() {
        return OrderDTime;
    }

    public void setOrderDTime(String orderDTime) {
        OrderDTime = orderDTime;
    }

    @Override
    public int describeContents() {
        // Zero means no special contents such as file descriptors; every field written below is a
        // String or a double.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.ChildOrderNumber);
        dest.writeString(this.ObjectCode);
        dest.writeString(this.ObjectName);
        dest.writeString(this.ObjectImgWebPath);
        dest.writeString(this.ObjectSpecil);
        dest.writeString(this.ObjectUnit);
        dest.writeDouble(this.ObjectPrice);
        dest.writeDouble(this.ObjectCount);
        dest.writeDouble(this.ObjectSum);
        dest.writeDouble(this.DiscountSum);
        dest.writeDouble(this.DiscountProport);
        dest.writeDouble(this.PaySum);
        // OrderDTime is the only string after the six doubles, matching the last readString in the
        // constructor.
        dest.writeString(this.OrderDTime);
    }

    /**
     * This is used for building instances in code; Gson also uses a no-argument constructor when
     * it creates the object from JSON.
     */
    public OrderDetailInfo() {
    }

    /**
     * Only CREATOR calls this. It reads six strings, six doubles and then one string, exactly as
     * writeToParcel wrote them, and a string written as null reads back as null.
     */
    protected OrderDetailInfo(Parcel in) {
        this.ChildOrderNumber = in.readString();
        this.ObjectCode = in.readString();
        this.ObjectName = in.readString();
        this.ObjectImgWebPath = in.readString();
        this.ObjectSpecil = in.readString();
        this.ObjectUnit = in.readString();
        this.ObjectPrice = in.readDouble();
        this.ObjectCount = in.readDouble();
        this.ObjectSum = in.readDouble();
        this.DiscountSum = in.readDouble();
        this.DiscountProport = in.readDouble();
        this.PaySum = in.readDouble();
        this.OrderDTime = in.readString();
    }

    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<OrderDetailInfo> CREATOR = new Creator<OrderDetailInfo>() {
        @Override
        public OrderDetailInfo createFromParcel(Parcel source) {
            return new OrderDetailInfo(source);
        }

        @Override
        public OrderDetailInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads an
            // array of these objects.
            return new OrderDetailInfo[size];
        }
    };
}
