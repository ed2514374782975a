/*
 * Wraps a page of doctor results as a Record count beside a List of DoctInfo entries; nothing here
 * keeps Record equal to the list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class DoctListData {
    private int Record;
    private java.util.List<DoctInfo> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<DoctInfo> getList() {
        return List;
    }

    public void setList(java.util.List<DoctInfo> list) {
        List = list;
    }
}
