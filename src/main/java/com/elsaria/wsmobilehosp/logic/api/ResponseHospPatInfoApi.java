/*
 * Holds a single HospPatInfo object as the Data payload, alongside whatever fields ResponseBase
 * supplies.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HospPatInfo;

/**
 * 描述：患者信息
 */

public class ResponseHospPatInfoApi extends ResponseBase{

    private HospPatInfo Data;

    public HospPatInfo getData() {
        return Data;
    }

    public void setData(HospPatInfo data) {
        Data = data;
    }

}
