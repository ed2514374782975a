/*
 * Holds the patient-level part of a visit record: hospital id and name, patient and doctor names,
 * diagnosis text and visit time, all as Strings, with toString producing JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class ClinRecordPatInfoModel {
    private String HospId;
    private String HospName;
    private String PatName;
    private String DoctName;
    /**
     * The diagnosis is one free-text String, not a list of codes.
     */
    private String DiagDestr;
    /**
     * The visit time is an unparsed String; any formatting or date arithmetic has to parse it
     * first.
     */
    private String ClinDateTime;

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

    /**
     * 医院名字
     * @return
     */
    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    /**
     * 患者姓名
     * @return
     */
    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    /**
     * 医生姓名
     * @return
     */
    public String getDoctName() {
        return DoctName;
    }

    public void setDoctName(String doctName) {
        DoctName = doctName;
    }

    /**
     * 诊断
     * @return
     */
    public String getDiagDestr() {
        return DiagDestr;
    }

    public void setDiagDestr(String diagDestr) {
        DiagDestr = diagDestr;
    }

    /**
     * 就诊时间
     * @return
     */
    public String getClinDateTime() {
        return ClinDateTime;
    }

    public void setClinDateTime(String clinDateTime) {
        ClinDateTime = clinDateTime;
    }
}
