/*
 * Holds an order status and a refusal reason as plain Strings, and toString produces JSON through
 * the shared ThisApp.gson instance.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 状态信息
 */
public class AmbStatus {
    private String SStatus;
    private String RefuseReason;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    /**
     * 订单状态
     * @return
     */
    public String getSStatus() {
        return SStatus;
    }
    public void setSStatus(String SStatus) {
        this.SStatus = SStatus;
    }

    /**
     * 拒绝原因
     * @return
     */
    public String getRefuseReason() {
        return RefuseReason;
    }
    public void setRefuseReason(String refuseReason) {
        RefuseReason = refuseReason;
    }


}
