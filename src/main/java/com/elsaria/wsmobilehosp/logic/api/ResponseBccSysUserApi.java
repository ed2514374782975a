/*
 * Response wrapping a single BccSysUserInfo as Data, next to the Code and Msg fields ResponseBase
 * defines.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.BccSysUserInfo;

public class ResponseBccSysUserApi extends ResponseBase {

    public BccSysUserInfo getData() {
        return Data;
    }

    public void setData(BccSysUserInfo data) {
        Data = data;
    }

    /**
     * 数据结果 BccSysUserInfo
     * */
    private BccSysUserInfo Data;
}
