/*
 * Carries an order's refund status, refund amount, receiver contact fields and a list of
 * OrderDetailInfo lines, with plain getters and setters only.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class OrderDet {
    private String BackApplSatus;
    /**
     * A boxed Double, unlike the primitive doubles elsewhere, so it can be null; unboxing a null
     * getRefundAmount() into a double throws NullPointerException.
     */
    private Double RefundAmount;
    private String ReceiverName;
    private String ReceiverMobile;
    private String ReceiverAddress;
    /**
     * Named List like its type; Java keeps field and type names apart, so List<OrderDetailInfo>
     * still resolves to java.util.List.
     */
    private List<OrderDetailInfo> List;

    public String getBackApplSatus() {
        return BackApplSatus;
    }

    public void setBackApplSatus(String BackApplSatus) {
        this.BackApplSatus = BackApplSatus;
    }

    public Double getRefundAmount() {
        return RefundAmount;
    }

    public void setRefundAmount(Double RefundAmount) {
        this.RefundAmount = RefundAmount;
    }

    public String getReceiverName() {
        return ReceiverName;
    }

    public void setReceiverName(String ReceiverName) {
        this.ReceiverName = ReceiverName;
    }

    public String getReceiverMobile() {
        return ReceiverMobile;
    }

    public void setReceiverMobile(String ReceiverMobile) {
        this.ReceiverMobile = ReceiverMobile;
    }

    public String getReceiverAddress() {
        return ReceiverAddress;
    }

    public void setReceiverAddress(String ReceiverAddress) {
        this.ReceiverAddress = ReceiverAddress;
    }

    public List<OrderDetailInfo> getList() {
        return List;
    }

    public void setList(List<OrderDetailInfo> List) {
        this.List = List;
    }
}
