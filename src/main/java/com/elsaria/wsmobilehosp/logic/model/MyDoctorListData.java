/*
 * Pairs a Record count with a list of MyDoctorModel entries. Record is set separately and need not
 * equal the list's size, and the list stays null until set.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 我的医生的model
 */

public class MyDoctorListData {
    private int Record;
    private List<MyDoctorModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<MyDoctorModel> getList() {
        return List;
    }

    public void setList(java.util.List<MyDoctorModel> list) {
        List = list;
    }
}
