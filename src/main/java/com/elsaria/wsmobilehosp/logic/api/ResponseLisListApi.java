/*
 * Wraps one LisListFather as Data; the field is package-private, so classes in this package can
 * read it without the getter.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.LisListFather;

/**
 * 描述：检验列表
 */

public class ResponseLisListApi extends ResponseBase {
    LisListFather Data;

    public LisListFather getData() {
        return Data;
    }

    public void setData(LisListFather data) {
        Data = data;
    }
}
