/*
 * Response whose Data field carries one BinModel, returned together with the inherited Code and
 * Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.BinModel;

public class ResponseBinApi extends ResponseBase {

    public BinModel getData() {
        return Data;
    }

    public void setData(BinModel data) {
        Data = data;
    }

    /**
     * 数据结果 BinModel
     * */
    private BinModel Data;
}
