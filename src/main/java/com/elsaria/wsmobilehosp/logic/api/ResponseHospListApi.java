/*
 * Wraps one HospListData object as the Data payload of a response, on top of the fields inherited
 * from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HospListData;

public class ResponseHospListApi extends ResponseBase {

    private HospListData Data;

    public HospListData getData() {
        return Data;
    }

    public void setData(HospListData data) {
        Data = data;
    }

}
