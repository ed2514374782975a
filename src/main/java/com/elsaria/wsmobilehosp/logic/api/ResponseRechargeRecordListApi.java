/*
 * Wraps one RechargeRecordListData object as the Data payload; getData returns the reference that
 * setData last stored.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.RechargeRecordListData;

/**
 * 描述：就诊卡充值记录
 */

public class ResponseRechargeRecordListApi extends ResponseBase {
    private RechargeRecordListData Data;

    public RechargeRecordListData getData() {
        return Data;
    }

    public void setData(RechargeRecordListData data) {
        Data = data;
    }
}
