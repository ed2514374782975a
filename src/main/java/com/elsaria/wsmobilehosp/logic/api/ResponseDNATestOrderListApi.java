/*
 * Response wrapping DNATestOrderListData as Data. Its toString produces JSON of the whole response
 * through ThisApp.gson, including the inherited Code and Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.model.DNATestOrderListData;

public class ResponseDNATestOrderListApi extends ResponseBase {
    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
    public DNATestOrderListData getData() {
        return Data;
    }

    public void setData(DNATestOrderListData data) {
        Data = data;
    }

    /**
     * 数据结果 DNATestOrderListData
     */
    private DNATestOrderListData Data;
}
