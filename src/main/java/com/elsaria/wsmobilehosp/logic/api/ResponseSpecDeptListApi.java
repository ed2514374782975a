/*
 * Carries a list of SpecialDept entities from the db.entity package as the Data payload of a
 * response.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.db.entity.SpecialDept;

import java.util.List;

/**
 * 描述：专科列表
 */

public class ResponseSpecDeptListApi extends ResponseBase {

    private List<SpecialDept> Data;

    public List<SpecialDept> getData() {
        return Data;
    }

    public void setData(List<SpecialDept> data) {
        Data = data;
    }


}
