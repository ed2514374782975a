/*
 * Response whose Data is a plain List of DrugEffectModel entries rather than a wrapper object,
 * with the inherited Code and Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DrugEffectModel;

import java.util.List;

public class ResponseDrugEffectListApi extends ResponseBase {

    public List<DrugEffectModel> getData() {
        return Data;
    }

    public void setData(List<DrugEffectModel> data) {
        Data = data;
    }

    /**
     * 数据结果 List<DrugEffectModel>
     * */
    private List<DrugEffectModel> Data;
}
