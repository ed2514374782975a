/*
 * Response wrapping a DrugListData object as Data, alongside the status code and message inherited
 * from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DrugListData;

public class ResponseDrugListApi extends ResponseBase {

    /**
     * 数据结果 DrugListData
     */
    private DrugListData Data;

    public DrugListData getData() {
        return Data;
    }

    public void setData(DrugListData data) {
        Data = data;
    }

}
