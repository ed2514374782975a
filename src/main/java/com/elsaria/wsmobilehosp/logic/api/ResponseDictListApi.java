/*
 * Response holding a list of Dict entries in Data; its setter is named setDictList rather than
 * setData.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.Dict;

import java.util.List;

public class ResponseDictListApi extends ResponseBase {
    private List<Dict> Data;

    public List<Dict> getData() {
        return Data;
    }

    public void setDictList(List<Dict> dictList) {
        this.Data = dictList;
    }
}
