/*
 * Server response whose Data holds a list of AddressModel entries; getReList and setReList read
 * and write that Data field.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.AddressModel;

import java.util.List;

public class ResponseAddressApi extends ResponseBase {
    List<AddressModel> Data;

    public void setReList(List<AddressModel> reList) {
        this.Data = reList;
    }

    public List<AddressModel> getReList() {
        return Data;
    }
}
