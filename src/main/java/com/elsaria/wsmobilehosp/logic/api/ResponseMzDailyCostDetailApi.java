/*
 * Holds one MzDailyCostDetailData object as the Data payload; getData returns whatever reference
 * setData last stored.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MzDailyCostDetailData;

/**
 * 描述：门诊当日清单及消费日统计
 */

public class ResponseMzDailyCostDetailApi extends ResponseBase {
    private MzDailyCostDetailData Data;

    public MzDailyCostDetailData getData() {
        return Data;
    }

    public void setData(MzDailyCostDetailData data) {
        Data = data;
    }
}
