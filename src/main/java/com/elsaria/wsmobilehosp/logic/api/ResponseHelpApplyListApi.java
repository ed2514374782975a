/*
 * Response whose Data is a HelpApplyListData, pairing a total record count with HelpApply entries.
 */
package com.elsaria.wsmobilehosp.logic.api;

public class ResponseHelpApplyListApi extends ResponseBase {

    /**
     * 数据结果 HelpApplyListData
     * */
    private HelpApplyListData Data;

    public HelpApplyListData getData() {
        return Data;
    }

    public void setData(HelpApplyListData data) {
        Data = data;
    }
}
