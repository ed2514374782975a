/*
 * Response carrying one HelpApply record in Data, the same model that HelpApplyListData collects
 * in its list.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HelpApply;

public class ResponseHelpApplyApi extends ResponseBase {

    /**
     * 数据结果 HelpApply
     * */
    private HelpApply Data;

    public HelpApply getData() {
        return Data;
    }

    public void setData(HelpApply data) {
        Data = data;
    }
}
