/*
 * Carries a list of SystemSpecificationModel entries as Data; the getter returns the stored list
 * reference, or null if none was set.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.SystemSpecificationModel;

import java.util.List;

public class ResponseSystemSpecificationListApi extends ResponseBase {
    private List<SystemSpecificationModel> Data;

    public List<SystemSpecificationModel> getData() {
        return Data;
    }

    public void setData(List<SystemSpecificationModel> data) {
        Data = data;
    }
}
