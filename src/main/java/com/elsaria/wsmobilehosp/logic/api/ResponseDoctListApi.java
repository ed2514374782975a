/*
 * Response whose Data is a DoctListData wrapper object rather than a bare list, plus the inherited
 * Code and Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DoctListData;

public class ResponseDoctListApi extends ResponseBase {

    public DoctListData getData() {
        return Data;
    }

    public void setData(DoctListData data) {
        Data = data;
    }

    /**
     * 数据结果 DoctListData
     * */
    private DoctListData Data;
}
