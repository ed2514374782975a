/*
 * Response wrapping one DoctCommentListData object in its Data field, next to the Code and Msg
 * status fields from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DoctCommentListData;

public class ResponseDoctCommentListApi extends ResponseBase {

    public DoctCommentListData getData() {
        return Data;
    }

    public void setData(DoctCommentListData data) {
        Data = data;
    }

    /**
     * 数据结果 DoctCommentListData
     * */
    private DoctCommentListData Data;
}
