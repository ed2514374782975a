/*
 * Maps one row of tb_dept, with DeptId as the primary key and DeptName, DeptDesc and HospId as
 * plain string columns. The isCheck flag lives only in memory and is never stored.
 */
package com.elsaria.wsmobilehosp.logic.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_dept")
public class Dept {
    @DatabaseField(id = true)
    private String DeptId;
    @DatabaseField
    private String DeptName;
    @DatabaseField
    private String DeptDesc;
    @DatabaseField
    private String HospId;

    /**
     * This field has no DatabaseField, so ORMLite neither writes nor reads it, and every Dept
     * loaded from the table starts with false.
     */
    private boolean isCheck;

    /**
     * ORMLite needs this no-arg constructor to build a Dept for each row it reads.
     */
    public Dept() {
    }

    public Dept(String deptId, String deptName, String deptDesc, String hospID) {
        DeptId = deptId;
        DeptName = deptName;
        DeptDesc = deptDesc;
        HospId = hospID;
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

    public String getDeptDesc() {
        return DeptDesc;
    }

    public void setDeptDesc(String deptDesc) {
        DeptDesc = deptDesc;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    /**
     * Leaves out isCheck and lists only the four stored columns.
     */
    @Override
    public String toString() {
        return "Dept{" +
                "DeptId='" + DeptId + '\'' +
                ", DeptName='" + DeptName + '\'' +
                ", DeptDesc='" + DeptDesc + '\'' +
                ", HospId='" + HospId + '\'' +
                '}';
    }
}
