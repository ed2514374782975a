/*
 * Response carrying one HospDynamic object in Data, the single-item counterpart of the
 * HospDynamicData in ResponseHospDynamicApi.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HospDynamic;

public class ResponseHospDynamicDetailApi extends ResponseBase {

    /**
     * 数据结果 HospDynamic
     * */
    private HospDynamic Data;

    public HospDynamic getData() {
        return Data;
    }

    public void setData(HospDynamic data) {
        Data = data;
    }

}
