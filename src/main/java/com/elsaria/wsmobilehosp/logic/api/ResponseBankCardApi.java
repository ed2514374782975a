/*
 * Response whose Data is a list of BankCard records, paired with the inherited status code and
 * message.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.BankCard;

import java.util.List;

public class ResponseBankCardApi extends ResponseBase {
    private List<BankCard> Data;

    public List<BankCard> getData() {
        return Data;
    }

    public void setData(List<BankCard> data) {
        Data = data;
    }

}
