/*
 * Describes one registration number entry with its clinic date and time, hospital, department,
 * doctor and fee, all held as strings. It is filled either through the ten-argument constructor or
 * through the no-argument constructor plus setters. toString prints all ten fields.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class NumInfo {
    private String NumId;
    private String NumNo;
    /**
     * A status string with no fixed set of values enforced here.
     */
    private String NumStatus;
    private String ClinDate;//门诊日期
    private String ClinTime;//门诊时间段
    private String HospName;//医院名称
    private String DeptName;//科室名称
    private String DoctName;//医生名称
    private String DoctTitle;//医生等级
    /**
     * The fee is text, so summing fees needs parsing first.
     */
    private String ClinChgSum;//挂号费

    /**
     * Leaves every field null until the setters run.
     */
    public NumInfo() {
    }

    /**
     * The arguments are positional and all String, so swapping two of them, for example deptName
     * and hospName, still compiles and silently stores each value in the other's field. The
     * parameter order matches the field declarations.
     */
    public NumInfo(String numId, String numNo, String numStatus, String clinDate, String clinTime, String hospName, String deptName, String doctName, String doctTitle, String clinChgSum) {
        NumId = numId;
        NumNo = numNo;
        NumStatus = numStatus;
        ClinDate = clinDate;
        ClinTime = clinTime;
        HospName = hospName;
        DeptName = deptName;
        DoctName = doctName;
        DoctTitle = doctTitle;
        ClinChgSum = clinChgSum;
    }

    public String getNumId() {
        return NumId;
    }

    public void setNumId(String numId) {
        NumId = numId;
    }

    public String getNumNo() {
        return NumNo;
    }

    public void setNumNo(String numNo) {
        NumNo = numNo;
    }

    public String getNumStatus() {
        return NumStatus;
    }

    public void setNumStatus(String numStatus) {
        NumStatus = numStatus;
    }

    public String getClinDate() {
        return ClinDate;
    }

    public void setClinDate(String clinDate) {
        ClinDate = clinDate;
    }

    public String getClinTime() {
        return ClinTime;
    }

    public void setClinTime(String clinTime) {
        ClinTime = clinTime;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctName() {
        return DoctName;
    }

    public void setDoctName(String doctName) {
        DoctName = doctName;
    }

    public String getDoctTitle() {
        return DoctTitle;
    }

    public void setDoctTitle(String doctTitle) {
        DoctTitle = doctTitle;
    }

    public String getClinChgSum() {
        return ClinChgSum;
    }

    public void setClinChgSum(String clinChgSum) {
        ClinChgSum = clinChgSum;
    }

    @Override
    public String toString() {
        // Lists the fields in declaration order, the same order as the constructor's parameters,
        // which makes a misordered constructor call visible in the output.
        return "NumInfo{" +
                "NumId='" + NumId + '\'' +
                ", NumNo='" + NumNo + '\'' +
                ", NumStatus='" + NumStatus + '\'' +
                ", ClinDate='" + ClinDate + '\'' +
                ", ClinTime='" + ClinTime + '\'' +
                ", HospName='" + HospName + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", DoctName='" + DoctName + '\'' +
                ", DoctTitle='" + DoctTitle + '\'' +
                ", ClinChgSum='" + ClinChgSum + '\'' +
                '}';
    }
}
