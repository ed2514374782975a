/*
 * Wraps one TipsNewsDetail from the im.model package as the Data payload of a response.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.im.model.TipsNewsDetail;

public class ResponseTipNewsDetailApi extends ResponseBase {
    private TipsNewsDetail Data;

    public TipsNewsDetail getData() {
        return Data;
    }

    public void setData(TipsNewsDetail data) {
        Data = data;
    }
}
