/*
 * Response whose Data is a plain list of DNATestItemModel entries, with the status code and
 * message inherited from ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.DNATestItemModel;

import java.util.List;

public class ResponseDNATestItemApi extends ResponseBase {
    private List<DNATestItemModel> Data;

    public List<DNATestItemModel> getData() {
        return Data;
    }

    public void setData(List<DNATestItemModel> data) {
        Data = data;
    }

}
