/*
 * Response carrying a list of Card entries in a package-private Data field with public accessors.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.Card;

import java.util.List;

public class ResponseCardListApi extends ResponseBase{
    List<Card> Data;

    public List<Card> getData() {
        return Data;
    }

    public void setData(List<Card> cardList) {
        this.Data = cardList;
    }
}
