/*
 * Wraps one MyDoctorListData object as the Data payload of a response extending ResponseBase.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MyDoctorListData;

/**
 * 描述：我的医生
 */

public class ResponseMyDoctorListApi extends ResponseBase {
    private MyDoctorListData Data;

    public MyDoctorListData getData() {
        return Data;
    }

    public void setData(MyDoctorListData data) {
        Data = data;
    }
}
