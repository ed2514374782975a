/*
 * Carries one order with a single item as a mutable bean: user and hospital ids, remark, total,
 * contact details, booking date, and one item's type, id, name, description, price and count. It
 * implements no interface, so it has no Parcel form, and its toString is written by hand instead
 * of going through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class OrderMain {
    private String UserId;
    private String HospId;
    private String OrderRemark;
    /**
     * OrderSum is stored as given. Nothing here derives it from ItemPrice and ItemCount, so the
     * values can differ when they are set separately.
     */
    private double OrderSum;
    private String LinkUserName;
    private String LinkUserPhone;
    private String LinkSendAddress;
    private String BookRegDate;
    private String TypeId;
    private String ItemId;
    private String ItemName;
    private String ItemDestr;
    private double ItemPrice;
    /**
     * ItemCount is an int, unlike the double counts in OrderDetailInfo, so it cannot hold a
     * fractional quantity.
     */
    private int ItemCount;

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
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

    public String getLinkUserName() {
        return LinkUserName;
    }

    public void setLinkUserName(String linkUserName) {
        LinkUserName = linkUserName;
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

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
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

    public double getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(double itemPrice) {
        ItemPrice = itemPrice;
    }

    public int getItemCount() {
        return ItemCount;
    }

    public void setItemCount(int itemCount) {
        ItemCount = itemCount;
    }

    public String getBookRegDate() {
        return BookRegDate;
    }

    public void setBookRegDate(String bookRegDate) {
        BookRegDate = bookRegDate;
    }

    @Override
    public String toString() {
        // Because this is built by hand, a new field appears here only if it is added to this
        // chain. Strings are quoted and numbers are not: with UserId "u1", OrderSum 12.5 and
        // ItemCount 2, the text contains UserId='u1', OrderSum=12.5 and ItemCount=2. A null string
        // prints as 'null'. The contact name, phone and address all appear in the output.
        return "OrderMain{" +
                "UserId='" + UserId + '\'' +
                ", HospId='" + HospId + '\'' +
                ", OrderRemark='" + OrderRemark + '\'' +
                ", OrderSum=" + OrderSum +
                ", LinkUserName='" + LinkUserName + '\'' +
                ", LinkUserPhone='" + LinkUserPhone + '\'' +
                ", LinkSendAddress='" + LinkSendAddress + '\'' +
                ", BookRegDate='" + BookRegDate + '\'' +
                ", TypeId='" + TypeId + '\'' +
                ", ItemId='" + ItemId + '\'' +
                ", ItemName='" + ItemName + '\'' +
                ", ItemDestr='" + ItemDestr + '\'' +
                ", ItemPrice=" + ItemPrice +
                ", ItemCount=" + ItemCount +
                '}';
    }
}
