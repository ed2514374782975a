/*
 * Response carrying a CampaignListData object as Data; any list lives inside that object, not
 * here.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CampaignListData;

public class ResponseCampaignListApi extends ResponseBase {
    public CampaignListData getData() {
        return Data;
    }

    public void setData(CampaignListData data) {
        Data = data;
    }

    private CampaignListData Data;
}
