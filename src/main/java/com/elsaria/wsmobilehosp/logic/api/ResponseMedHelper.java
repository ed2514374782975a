/*
 * Models a response whose status code, message and list of MedHelperTypeModel entries are all
 * declared here rather than inherited from ResponseBase. Each of the three fields has a plain
 * getter and setter.
 */
package com.elsaria.wsmobilehosp.logic.api;

import com.elsaria.wsmobilehosp.logic.model.MedHelperTypeModel;

import java.util.List;

public class ResponseMedHelper {

    private int Code;
    private String Msg;
    private List<MedHelperTypeModel> Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public String getMsg() {
        return Msg;
    }

    public void setMsg(String Msg) {
        this.Msg = Msg;
    }

    public List<MedHelperTypeModel> getData() {
        return Data;
    }

    public void setData(List<MedHelperTypeModel> Data) {
        this.Data = Data;
    }


}
