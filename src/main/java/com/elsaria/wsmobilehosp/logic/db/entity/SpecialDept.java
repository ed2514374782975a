/*
 * Maps one row of tb_special_dept, keyed by DeptCode and also storing DeptName. The isCheck flag
 * is held only in memory.
 */
package com.elsaria.wsmobilehosp.logic.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_special_dept")
public class SpecialDept {
    /**
     * The primary key that SpecialDeptDao.createOrUpdate uses to choose between insert and update.
     */
    @DatabaseField(id = true)
    private String DeptCode;
    @DatabaseField
    private String DeptName;

    /**
     * Not annotated, so it is never stored, and rows read back always have it false.
     */
    private boolean isCheck;

    /**
     * ORMLite uses this constructor to create an object for each loaded row.
     */
    public SpecialDept() {
    }

    public SpecialDept(String deptCode, String deptName) {
        DeptCode = deptCode;
        DeptName = deptName;
    }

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

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    @Override
    public String toString() {
        return "SpecialDept{" +
                "DeptCode='" + DeptCode + '\'' +
                ", DeptName='" + DeptName + '\'' +
                '}';
    }
}
