/*
 * Wraps one UserInfo object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.UserInfo;

/**
 * Data  解析类
 */

public class ResponseUserInfoApi extends ResponseBase {

    private UserInfo Data;

    public UserInfo getData() {
        return Data;
    }

    public void setData(UserInfo data) {
        Data = data;
    }

}
