/*
 * Response whose Data holds a list of ConsigneeInfo entries, alongside the Code and Msg fields
 * from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ConsigneeInfo;

import java.util.List;

public class ResponseConsigneeListApi extends ResponseBase {
    private List<ConsigneeInfo> Data;

    public List<ConsigneeInfo> getData() {
        return Data;
    }

    public void setData(List<ConsigneeInfo> data) {
        Data = data;
    }

}
