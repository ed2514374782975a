/*
 * Holds one order and carries it, with its lines, through Android Parcels: ids, status strings,
 * totals, receiver details and a List of OrderDetailInfo. writeToParcel writes eighteen
 * single-value fields and then the list, and the Parcel constructor reads them back in the same
 * order. Each line is written and rebuilt by OrderDetailInfo's own writeToParcel and CREATOR, so
 * the parcel layouts of the two classes must stay in step. toString gives JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class OrdersInfo implements Parcelable {

    private String OrderId;
    private String OrderNo;
    private String ChildOrderNumber;
    private String OrderStatus;
    private String OrderDateTime;
    /**
     * DetailCount is stored apart from List, and nothing here keeps it equal to List.size(). An
     * order parcelled with DetailCount 3 and two lines reads back with exactly those values.
     */
    private int DetailCount;
    private double OrderSum;
    private double EmsSum;
    private double DiscountSum;
    private double PaySum;
    private String PayStatus;
    private String SplitState;
    private String BackApplSatus;
    /**
     * RefundAmount is text, unlike the double totals above, so it goes through writeString and
     * readString.
     */
    private String RefundAmount;
    private String ReceiverName;
    private String ReceiverMobile;
    private String FullAddress;
    private String SendShopper;
    /**
     * Null until set. The accessors hand out this same reference, so edits to the returned list
     * change this object.
     */
    private List<OrderDetailInfo> List;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getOrderId() {
        return OrderId;
    }

    public void setOrderId(String orderId) {
        OrderId = orderId;
    }

    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        OrderNo = orderNo;
    }

    public String getChildOrderNumber() {
        return ChildOrderNumber;
    }

    public void setChildOrderNumber(String childOrderNumber) {
        ChildOrderNumber = childOrderNumber;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }

    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }

    public int getDetailCount() {
        return DetailCount;
    }

    public void setDetailCount(int detailCount) {
        DetailCount = detailCount;
    }

    public double getOrderSum() {
        return OrderSum;
    }

    public void setOrderSum(double orderSum) {
        OrderSum = orderSum;
    }

    public double getEmsSum() {
        return EmsSum;
    }

    public void setEmsSum(double emsSum) {
        EmsSum = emsSum;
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

    public String getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(String payStatus) {
        PayStatus = payStatus;
    }

    public String getSplitState() {
        return SplitState;
    }

    public void setSplitState(String splitState) {
        SplitState = splitState;
    }

    public String getBackApplSatus() {
        return BackApplSatus;
    }

    public void setBackApplSatus(String backApplSatus) {
        BackApplSatus = backApplSatus;
    }

    public String getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        RefundAmount = refundAmount;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String receiverName) {
        ReceiverName = receiverName;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String receiverMobile) {
        ReceiverMobile = receiverMobile;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public String getSendShopper() {
        return SendShopper;
    }

    public void setSendShopper(String sendShopper) {
        SendShopper = sendShopper;
    }

    public java.util.List<OrderDetailInfo> getList() {
        return List;
    }

    public void setList(java.util.List<OrderDetailInfo> list) {
        List = list;
    }

    @Override
    public int describeContents() {
        // Zero, because neither the single-value fields nor the OrderDetailInfo lines contain file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.OrderId);
        dest.writeString(this.OrderNo);
        dest.writeString(this.ChildOrderNumber);
        dest.writeString(this.OrderStatus);
        dest.writeString(this.OrderDateTime);
        dest.writeInt(this.DetailCount);
        dest.writeDouble(this.OrderSum);
        dest.writeDouble(this.EmsSum);
        dest.writeDouble(this.DiscountSum);
        dest.writeDouble(this.PaySum);
        dest.writeString(this.PayStatus);
        dest.writeString(this.SplitState);
        dest.writeString(this.BackApplSatus);
        dest.writeString(this.RefundAmount);
        dest.writeString(this.ReceiverName);
        dest.writeString(this.ReceiverMobile);
        dest.writeString(this.FullAddress);
        dest.writeString(this.SendShopper);
        // writeTypedList writes the element count and then calls writeToParcel on each
        // OrderDetailInfo. A null list is written as a count of -1 so it reads back as null, and a
        // null element is written as a marker that also reads back as null.
        dest.writeTypedList(this.List);
    }

    public OrdersInfo() {
    }

    /**
     * Used only by CREATOR; it reads the stream in the order writeToParcel laid it down.
     */
    protected OrdersInfo(Parcel in) {
        this.OrderId = in.readString();
        this.OrderNo = in.readString();
        this.ChildOrderNumber = in.readString();
        this.OrderStatus = in.readString();
        this.OrderDateTime = in.readString();
        this.DetailCount = in.readInt();
        this.OrderSum = in.readDouble();
        this.EmsSum = in.readDouble();
        this.DiscountSum = in.readDouble();
        this.PaySum = in.readDouble();
        this.PayStatus = in.readString();
        this.SplitState = in.readString();
        this.BackApplSatus = in.readString();
        this.RefundAmount = in.readString();
        this.ReceiverName = in.readString();
        this.ReceiverMobile = in.readString();
        this.FullAddress = in.readString();
        this.SendShopper= in.readString();
        // createTypedArrayList rebuilds each line with OrderDetailInfo.CREATOR and returns an
        // ArrayList. It returns null when a null list was written, and an empty list comes back
        // empty.
        this.List = in.createTypedArrayList(OrderDetailInfo.CREATOR);
    }

    /**
     * This must stay public, static and named CREATOR so Android can unparcel OrdersInfo,
     * including when it sits inside a Bundle or Intent.
     */
    public static final Creator<OrdersInfo> CREATOR = new Creator<OrdersInfo>() {
        @Override
        public OrdersInfo createFromParcel(Parcel source) {
            return new OrdersInfo(source);
        }

        @Override
        public OrdersInfo[] newArray(int size) {
            return new OrdersInfo[size];
        }
    };
}
