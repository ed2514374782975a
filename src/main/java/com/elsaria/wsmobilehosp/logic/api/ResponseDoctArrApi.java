/*
 * Response whose Data is a single DoctArrList object, returned with the status fields defined in
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DoctArrList;

public class ResponseDoctArrApi extends ResponseBase {

    public DoctArrList getData() {
        return Data;
    }

    public void setData(DoctArrList data) {
        Data = data;
    }

    /**
     * 数据结果 DoctArrList
     * */
    private DoctArrList Data;
}
