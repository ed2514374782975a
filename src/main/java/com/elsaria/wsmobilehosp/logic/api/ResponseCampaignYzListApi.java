/*
 * Response wrapping a CampaignYzListData object as Data, together with the status code and message
 * from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CampaignYzListData;

public class ResponseCampaignYzListApi extends ResponseBase {
    public CampaignYzListData getData() {
        return Data;
    }

    public void setData(CampaignYzListData data) {
        Data = data;
    }

    private CampaignYzListData Data;
}
