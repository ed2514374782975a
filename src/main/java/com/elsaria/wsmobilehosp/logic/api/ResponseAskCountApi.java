/*
 * Response whose Data is one AskOrderModel, returned with the status code and message fields from
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.AskOrderModel;

public class ResponseAskCountApi extends ResponseBase {

    public AskOrderModel getData() {
        return Data;
    }

    public void setData(AskOrderModel data) {
        Data = data;
    }

    /**
     * 数据结果 AskOrderModel
     * */
    private AskOrderModel Data;
}
