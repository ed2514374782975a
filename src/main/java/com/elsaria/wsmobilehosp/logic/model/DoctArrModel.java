/*
 * Holds one entry with hospital, department and doctor ids and names, a title string, a count, a
 * date and an amount. Each accessor stores or returns one field without checks, and toString
 * passes the object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * @Description 获取某医生排班接口实体
 */
public class DoctArrModel {
    private String HospId;
    private String HospName;
    private String DeptId;
    private String DeptName;
    private String DoctId;
    private String DoctName;
    private String DoctRegChgTitle;
    /**
     * HaveCount is an int and reads 0 on a fresh instance, so a 0 from getHaveCount cannot tell an
     * unset value from a real zero.
     */
    private int HaveCount;
    /**
     * ClinDate is kept as a String; nothing here parses or validates it.
     */
    private String ClinDate;
    /**
     * ClinRegChgSum is a boxed Double, so unlike HaveCount it is null until set, and unboxing it
     * into a double would then throw NullPointerException.
     */
    private Double ClinRegChgSum;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getDoctRegChgTitle() {
        return DoctRegChgTitle;
    }

    public void setDoctRegChgTitle(String doctRegChgTitle) {
        DoctRegChgTitle = doctRegChgTitle;
    }

    public Double getClinRegChgSum() {
        return ClinRegChgSum;
    }

    public void setClinRegChgSum(Double clinRegChgSum) {
        ClinRegChgSum = clinRegChgSum;
    }

    public String getClinDate() {
        return ClinDate;
    }

    public void setClinDate(String clinDate) {
        ClinDate = clinDate;
    }

    public int getHaveCount() {
        return HaveCount;
    }

    public void setHaveCount(int haveCount) {
        HaveCount = haveCount;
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

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctId() {
        return DoctId;
    }

    public void setDoctId(String doctId) {
        DoctId = doctId;
    }

    public String getDoctName() {
        return DoctName;
    }

    public void setDoctName(String doctName) {
        DoctName = doctName;
    }
}
