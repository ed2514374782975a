/*
 * Response whose Data is a list of CardInfo entries, returned alongside the inherited Code and
 * Msg.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.CardInfo;

import java.util.List;

public class ResponseCardInfoApi extends ResponseBase {
    private List<CardInfo> Data;

    public List<CardInfo> getData() {
        return Data;
    }

    public void setData(List<CardInfo> data) {
        Data = data;
    }

}
