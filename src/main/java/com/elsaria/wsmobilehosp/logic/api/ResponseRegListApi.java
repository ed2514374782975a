/*
 * Holds one RegListData object as the Data payload, beside the fields inherited from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.RegListData;

/**
 * 描述：挂号列表
 */

public class ResponseRegListApi extends ResponseBase {
    private RegListData Data;

    public RegListData getData() {
        return Data;
    }

    public void setData(RegListData data) {
        Data = data;
    }
}
