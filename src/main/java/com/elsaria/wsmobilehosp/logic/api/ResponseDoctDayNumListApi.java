/*
 * Response carrying a NumListData object as Data, together with the status code and message from
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.NumListData;

public class ResponseDoctDayNumListApi extends ResponseBase {

    public NumListData getData() {
        return Data;
    }

    public void setData(NumListData data) {
        Data = data;
    }

    /**
     * 数据结果 NumListData
     * */
    private NumListData Data;
}
