/*
 * Wraps one MzDailyCostSumData object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MzDailyCostSumData;

/**
 * 描述：根据月份查看每天消费汇总信息
 */

public class ResponseMzDailyCostSumApi extends ResponseBase {
    private MzDailyCostSumData Data;

    public MzDailyCostSumData getData() {
        return Data;
    }

    public void setData(MzDailyCostSumData data) {
        Data = data;
    }
}
