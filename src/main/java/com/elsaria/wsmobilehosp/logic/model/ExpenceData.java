/*
 * Wraps a page of ExpenceRecordModel payment records with a Record total that is held separately
 * from the list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class ExpenceData {
    private int Record;
    private List<ExpenceRecordModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<ExpenceRecordModel> getList() {
        return List;
    }

    public void setList(java.util.List<ExpenceRecordModel> list) {
        List = list;
    }
}
