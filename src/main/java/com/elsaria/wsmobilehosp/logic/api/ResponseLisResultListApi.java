/*
 * Carries a list of ListResultList entries as the Data payload of a response built on
 * ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.ListResultList;

import java.util.List;

public class ResponseLisResultListApi extends ResponseBase {
    private List<ListResultList> Data;

    public List<ListResultList> getData() {
        return Data;
    }

    public void setData(List<ListResultList> data) {
        Data = data;
    }
}
