/*
 * Holds one MyMessage object as the Data payload, beside the inherited ResponseBase fields.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MyMessage;

/**
 * 描述：我的消息
 */

public class ResponseMyMessageApi extends ResponseBase {
    private MyMessage Data;

    public MyMessage getData() {
        return Data;
    }

    public void setData(MyMessage data) {
        Data = data;
    }
}
