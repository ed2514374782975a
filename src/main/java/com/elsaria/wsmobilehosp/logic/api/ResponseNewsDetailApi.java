/*
 * Holds one NewsModel object as Data; the getter and setter pass the reference through unchanged.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.NewsModel;

/**
 * 描述：咨讯详情
 */

public class ResponseNewsDetailApi extends ResponseBase {
    private NewsModel Data;

    public NewsModel getData() {
        return Data;
    }

    public void setData(NewsModel data) {
        Data = data;
    }
}
