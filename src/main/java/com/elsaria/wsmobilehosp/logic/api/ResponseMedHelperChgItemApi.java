/*
 * Holds the list of MedHelperChgItem entries as Data; the field is package-private, so code in
 * this package can reach it directly.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedHelperChgItem;

import java.util.List;

/**
 * 描述：更新三目录
 */

public class ResponseMedHelperChgItemApi extends ResponseBase {
    List<MedHelperChgItem> Data;

    public List<MedHelperChgItem> getData() {
        return Data;
    }

    public void setData(List<MedHelperChgItem> data) {
        Data = data;
    }
}
