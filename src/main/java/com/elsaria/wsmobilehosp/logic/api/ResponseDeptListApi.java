/*
 * Response carrying one DeptListData object in Data, together with the Code and Msg inherited from
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DeptListData;

public class ResponseDeptListApi extends ResponseBase {

    public DeptListData getData() {
        return Data;
    }

    public void setData(DeptListData data) {
        Data = data;
    }

    /**
     * 数据结果 DeptListData
     * */
    private DeptListData Data;
}
