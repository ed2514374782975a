/*
 * Pairs a department code with its name as plain strings with accessors; both are null until set.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 科室
 */

public class MedReportDeptModel {
    private String DeptCode;
    private String DeptName;

    public String getDeptCode() {
        return DeptCode;
    }

    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

}
