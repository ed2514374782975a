/*
 * Wraps one NewsListData object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.NewsListData;

public class ResponseNewsApi extends ResponseBase {
    private NewsListData Data;

    public NewsListData getData() {
        return Data;
    }

    public void setData(NewsListData data) {
        Data = data;
    }

}
