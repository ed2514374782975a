/*
 * Response whose Data is a plain List of CampaignYz items rather than a wrapper object, plus the
 * inherited status fields.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CampaignYz;

import java.util.List;

public class ResponseCampaignYzDtlListApi extends ResponseBase {
    public List<CampaignYz> getData() {
        return Data;
    }

    public void setData(List<CampaignYz> data) {
        Data = data;
    }

    private List<CampaignYz> Data;
}
