/*
 * Response wrapping one DrugCommentListData object as Data, returned with the status code and
 * message fields that ResponseBase declares.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DrugCommentListData;

public class ResponseDrugCommentListApi extends ResponseBase {

    public DrugCommentListData getData() {
        return Data;
    }

    public void setData(DrugCommentListData data) {
        Data = data;
    }

    /**
     * 数据结果 DrugCommentListData
     * */
    private DrugCommentListData Data;
}
