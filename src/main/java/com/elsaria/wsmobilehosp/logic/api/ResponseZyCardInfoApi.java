/*
 * Holds one CardInfo object as Data for a response extending ResponseBase; the reference passes
 * through unchanged.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CardInfo;

/**
 * 描述：住院登记 根据就诊卡获取就诊人信息
 */

public class ResponseZyCardInfoApi extends ResponseBase {

    private CardInfo Data;

    public CardInfo getData() {
        return Data;
    }

    public void setData(CardInfo data) {
        Data = data;
    }

}
