/*
 * Wraps one PrstrList object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.PrstrList;

/**
 * 描述：医院配药列表
 */

public class ResponsePrstrListApi extends ResponseBase {
    private PrstrList Data;

    public PrstrList getData() {
        return Data;
    }

    public void setData(PrstrList data) {
        Data = data;
    }
}
