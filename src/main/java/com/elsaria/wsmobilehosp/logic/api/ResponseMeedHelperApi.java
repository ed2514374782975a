/*
 * Holds one MeedHelperModel object as Data; the getter and setter pass the reference through
 * unchanged.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MeedHelperModel;

/**
 * 描述：医学助手首页
 */

public class ResponseMeedHelperApi extends ResponseBase {
    private MeedHelperModel Data;

    public MeedHelperModel getData() {
        return Data;
    }

    public void setData(MeedHelperModel data) {
        Data = data;
    }

}
