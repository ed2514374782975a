/*
 * Holds the list of LisDetail rows as Data; the setter stores the list reference as given, and the
 * getter returns it.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.LisDetail;

import java.util.List;

/**
 * 描述：检验详情 此为API解析,非数据库操作
 */

public class ResponseLisDetailApi extends ResponseBase {

    private List<LisDetail> Data;

    public List<LisDetail> getData() {
        return Data;
    }

    public void setData(List<LisDetail> data) {
        Data = data;
    }
}
