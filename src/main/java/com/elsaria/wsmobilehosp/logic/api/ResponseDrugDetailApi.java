/*
 * Response carrying a single DrugDetailModel in Data; the status code and message come from the
 * ResponseBase superclass.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DrugDetailModel;

public class ResponseDrugDetailApi extends ResponseBase {

    /**
     * 数据结果 DrugDetailModel
     * */
    private DrugDetailModel Data;

    public DrugDetailModel getData() {
        return Data;
    }

    public void setData(DrugDetailModel data) {
        Data = data;
    }

}
