/*
 * Holds one entry of a report list: type, hospital id, report number, item group and date, plus an
 * IsOk flag, all as strings with plain accessors.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * Lis 列表类
 */

public class LisList {
    private String LisType;
    private String HospId;
    /**
     * RptNo is the field also found on LisDetail, so a list entry and its detail lines can be
     * matched on this text.
     */
    private String RptNo;
    private String RptItemBig;
    private String RptDate;
    /**
     * IsOk is text, not a boolean, so callers must compare its string value.
     */
    private String IsOk;


    public String getHospId() {
        return HospId;
    }

    public String getRptNo() {
        return RptNo;
    }

    public String getRptItemBig() {
        return RptItemBig;
    }

    public String getRptDate() {
        return RptDate;
    }

    public String getIsOk() {
        return IsOk;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public void setRptNo(String rptNo) {
        RptNo = rptNo;
    }

    public void setRptItemBig(String rptItemBig) {
        RptItemBig = rptItemBig;
    }

    public void setRptDate(String rptDate) {
        RptDate = rptDate;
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
