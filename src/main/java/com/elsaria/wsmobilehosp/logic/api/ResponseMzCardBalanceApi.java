/*
 * Wraps one MzCardBalance object as Data for a response built on ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MzCardBalance;

/**
 * 描述：就诊卡户头余额
 */

public class ResponseMzCardBalanceApi extends ResponseBase {
    private MzCardBalance Data;

    public MzCardBalance getData() {
        return Data;
    }

    public void setData(MzCardBalance data) {
        Data = data;
    }
}
