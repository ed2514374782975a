/*
 * Response carrying a HospDynamicData object as Data, while ResponseHospDynamicDetailApi returns a
 * single HospDynamic instead.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.HospDynamicData;

public class ResponseHospDynamicApi extends ResponseBase {

    /**
     * 数据结果 HospDynamicData
     * */
    private HospDynamicData Data;

    public HospDynamicData getData() {
        return Data;
    }

    public void setData(HospDynamicData data) {
        Data = data;
    }

}
