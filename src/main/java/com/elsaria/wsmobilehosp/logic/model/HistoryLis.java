/*
 * Holds one past lab report entry: hospital, report number, broad item category, report date, a
 * diagnosis flag and a type flag. All of these are strings, and it prints as JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class HistoryLis {
    private String HospId;//	医院编号
    private String RptNo;//	检验单号
    private String RptItemBig;//	检验项目大类
    /**
     * The date stays a raw string; nothing here parses or validates it.
     */
    private String RptDate;	//检验时间
    /**
     * IsOk is text, not a boolean, so callers compare string values; this class gives it no
     * meaning.
     */
    private String IsOk;//是否确诊
    private String LisType;//	检验类型标识

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getRptNo() {
        return RptNo;
    }

    public void setRptNo(String rptNo) {
        RptNo = rptNo;
    }

    public String getRptItemBig() {
        return RptItemBig;
    }

    public void setRptItemBig(String rptItemBig) {
        RptItemBig = rptItemBig;
    }

    public String getRptDate() {
        return RptDate;
    }

    public void setRptDate(String rptDate) {
        RptDate = rptDate;
    }

    public String getIsOk() {
        return IsOk;
    }

    public void setIsOk(String isOk) {
        IsOk = isOk;
    }

    public String getLisType() {
        return LisType;
    }

    public void setLisType(String lisType) {
        LisType = lisType;
    }
}
