/*
 * Holds an order header as a Parcelable bean, with eighteen fields: user id, the IsNeedRcpt and
 * RcptTitle strings, remark, four money totals, contact and address details, longitude and
 * latitude as text, and the OutPrstrNo and shipper fields. writeToParcel and the Parcel
 * constructor go through those fields in one fixed order, and CREATOR rebuilds instances from that
 * stream. toString gives JSON via ThisApp.gson. Unlike OrdersInfo, it holds no list of order
 * lines.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class OrderModel implements Parcelable {
    private String UserId;
    /**
     * IsNeedRcpt is a String, not a boolean, so the meaning of its text is left to whoever sets
     * it. A null value is parcelled and read back as null.
     */
    private String IsNeedRcpt;
    private String RcptTitle;
    private String OrderRemark;
    /**
     * The four totals are independent doubles. Nothing in this class computes PaySum from the
     * others, and any total that was never set reads as 0.0.
     */
    private double OrderSum;
    private double SendSum;
    private double DiscountSum;
    private double PaySum;
    private String LinkUserName;
    private String LinkUserSay;
    private String LinkUserPhone;
    private String LinkSendAddress;
    /**
     * The coordinates are kept as text and are never parsed here, so a value that is not a number
     * passes through the parcel unchanged.
     */
    private String AddressLongitude;
    private String AddressLatitude;

    /**
     * These four fields come after the coordinates in both parcel methods. A new field must be
     * added at the same position in writeToParcel and in the constructor.
     */
    private String OutPrstrNo;
    private String SendShopperId;
    private String SendShopper;
    private String SendDesc;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getIsNeedRcpt() {
        return IsNeedRcpt;
    }

    public void setIsNeedRcpt(String isNeedRcpt) {
        IsNeedRcpt = isNeedRcpt;
    }

    public String getRcptTitle() {
        return RcptTitle;
    }

    public void setRcptTitle(String rcptTitle) {
        RcptTitle = rcptTitle;
    }

    public String getOrderRemark() {
        return OrderRemark;
    }

    public void setOrderRemark(String orderRemark) {
        OrderRemark = orderRemark;
    }

    public double getOrderSum() {
        return OrderSum;
    }

    public void setOrderSum(double orderSum) {
        OrderSum = orderSum;
    }

    public double getSendSum() {
        return SendSum;
    }

    public void setSendSum(double sendSum) {
        SendSum = sendSum;
    }

    public double getDiscountSum() {
        return DiscountSum;
    }

    public void setDiscountSum(double discountSum) {
        DiscountSum = discountSum;
    }

    public double getPaySum() {
        return PaySum;
    }

    public void setPaySum(double paySum) {
        PaySum = paySum;
    }

    public String getLinkUserName() {
        return LinkUserName;
    }

    public void setLinkUserName(String linkUserName) {
        LinkUserName = linkUserName;
    }

    public String getLinkUserSay() {
        return LinkUserSay;
    }

    public void setLinkUserSay(String linkUserSay) {
        LinkUserSay = linkUserSay;
    }

    public String getLinkUserPhone() {
        return LinkUserPhone;
    }

    public void setLinkUserPhone(String linkUserPhone) {
        LinkUserPhone = linkUserPhone;
    }

    public String getLinkSendAddress() {
        return LinkSendAddress;
    }

    public void setLinkSendAddress(String linkSendAddress) {
        LinkSendAddress = linkSendAddress;
    }

    public String getAddressLongitude() {
        return AddressLongitude;
    }

    public void setAddressLongitude(String addressLongitude) {
        AddressLongitude = addressLongitude;
    }

    public String getAddressLatitude() {
        return AddressLatitude;
    }

    public void setAddressLatitude(String addressLatitude) {
        AddressLatitude = addressLatitude;
    }

    public String getOutPrstrNo() {
        return OutPrstrNo;
    }

    public void setOutPrstrNo(String outPrstrNo) {
        OutPrstrNo = outPrstrNo;
    }

    public String getSendShopperId() {
        return SendShopperId;
    }

    public void setSendShopperId(String sendShopperId) {
        SendShopperId = sendShopperId;
    }

    public String getSendShopper() {
        return SendShopper;
    }

    public void setSendShopper(String sendShopper) {
        SendShopper = sendShopper;
    }

    public String getSendDesc() {
        return SendDesc;
    }

    public void setSendDesc(String sendDesc) {
        SendDesc = sendDesc;
    }

    @Override
    public int describeContents() {
        // Zero, because only strings and doubles are written below and none of them is a file
        // descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.UserId);
        dest.writeString(this.IsNeedRcpt);
        dest.writeString(this.RcptTitle);
        dest.writeString(this.OrderRemark);
        dest.writeDouble(this.OrderSum);
        dest.writeDouble(this.SendSum);
        dest.writeDouble(this.DiscountSum);
        dest.writeDouble(this.PaySum);
        dest.writeString(this.LinkUserName);
        dest.writeString(this.LinkUserSay);
        dest.writeString(this.LinkUserPhone);
        dest.writeString(this.LinkSendAddress);
        dest.writeString(this.AddressLongitude);
        dest.writeString(this.AddressLatitude);
        dest.writeString(this.OutPrstrNo);
        dest.writeString(this.SendShopperId);
        dest.writeString(this.SendShopper);
        dest.writeString(this.SendDesc);
    }

    /**
     * This is used for building an order in code, and by Gson if it creates this class from JSON.
     */
    public OrderModel() {
    }

    /**
     * Called only from CREATOR; it reads the fields back in the exact order writeToParcel wrote
     * them.
     */
    protected OrderModel(Parcel in) {
        this.UserId = in.readString();
        this.IsNeedRcpt = in.readString();
        this.RcptTitle = in.readString();
        this.OrderRemark = in.readString();
        this.OrderSum = in.readDouble();
        this.SendSum = in.readDouble();
        this.DiscountSum = in.readDouble();
        this.PaySum = in.readDouble();
        this.LinkUserName = in.readString();
        this.LinkUserSay = in.readString();
        this.LinkUserPhone = in.readString();
        this.LinkSendAddress = in.readString();
        this.AddressLongitude = in.readString();
        this.AddressLatitude = in.readString();
        this.OutPrstrNo = in.readString();
        this.SendShopperId = in.readString();
        this.SendShopper = in.readString();
        this.SendDesc = in.readString();
    }

    /**
     * Android finds this field by name when it reads an OrderModel from a Parcel or Bundle, so its
     * name and its public static modifiers must stay as they are.
     */
    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel(Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray(int size) {
            return new OrderModel[size];
        }
    };
}
