/*
 * Wraps one PacsListFather as Data; the field is package-private, so code in this package can read
 * it without the getter.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.PacsListFather;

/**
 * 描述：Pacs 解析类 此为API解析,非数据库操作
 */

public class ResponsePacsListApi extends ResponseBase {
    PacsListFather Data;

    public PacsListFather getData() {
        return Data;
    }

    public void setData(PacsListFather data) {
        Data = data;
    }
}
