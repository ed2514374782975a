/*
 * Holds one visit record as strings: hospital, department, doctor and post, a description, a time,
 * MzZyPatId, MzZyTimes and PatInType, each with plain accessors. toString builds a readable dump
 * by hand rather than through ThisApp.gson. No field is parsed or validated, so all interpretation
 * happens in callers.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 就诊记录Model
 */

public class MedTraceModel {

    private String HospId;
    private String HospName;
    private String ClinDeptName;
    private String ClinDoctName;
    private String ClinDoctPost;
    private String ClinDescr;
    /**
     * ClinTime is unparsed text, so sorting records by time needs the caller to parse it.
     */
    private String ClinTime;
    /**
     * MzZyPatId and MzZyTimes are independent strings; nothing here checks that both are set
     * together.
     */
    private String MzZyPatId;
    private String MzZyTimes;
    /**
     * PatInType is free text; the values it may take are not fixed by this class.
     */
    private String PatInType;

    /**
     * The only constructor, so each instance starts with every field null.
     */
    public MedTraceModel() {
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    public String getClinDeptName() {
        return ClinDeptName;
    }

    public void setClinDeptName(String clinDeptName) {
        ClinDeptName = clinDeptName;
    }

    public String getClinDoctName() {
        return ClinDoctName;
    }

    public void setClinDoctName(String clinDoctName) {
        ClinDoctName = clinDoctName;
    }

    public String getClinDoctPost() {
        return ClinDoctPost;
    }

    public void setClinDoctPost(String clinDoctPost) {
        ClinDoctPost = clinDoctPost;
    }

    public String getClinDescr() {
        return ClinDescr;
    }

    public void setClinDescr(String clinDescr) {
        ClinDescr = clinDescr;
    }

    public String getClinTime() {
        return ClinTime;
    }

    public void setClinTime(String clinTime) {
        ClinTime = clinTime;
    }

    public String getMzZyPatId() {
        return MzZyPatId;
    }

    public void setMzZyPatId(String mzZyPatId) {
        MzZyPatId = mzZyPatId;
    }

    public String getMzZyTimes() {
        return MzZyTimes;
    }

    public void setMzZyTimes(String mzZyTimes) {
        MzZyTimes = mzZyTimes;
    }

    public String getPatInType() {
        return PatInType;
    }

    public void setPatInType(String patInType) {
        PatInType = patInType;
    }

    @Override
    public String toString() {
        // Each field is quoted and concatenated directly, so a null field shows as the quoted word
        // null. For example, a record with only HospId "5" set prints HospId='5' followed by
        // HospName='null' and so on.
        return "MedTraceModel{" +
                "HospId='" + HospId + '\'' +
                ", HospName='" + HospName + '\'' +
                ", ClinDeptName='" + ClinDeptName + '\'' +
                ", ClinDoctName='" + ClinDoctName + '\'' +
                ", ClinDoctPost='" + ClinDoctPost + '\'' +
                ", ClinDescr='" + ClinDescr + '\'' +
                ", ClinTime='" + ClinTime + '\'' +
                ", MzZyPatId='" + MzZyPatId + '\'' +
                ", MzZyTimes='" + MzZyTimes + '\'' +
                ", PatInType='" + PatInType + '\'' +
                '}';
    }
}
