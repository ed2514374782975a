/*
 * Wraps an int Record and a list of NumInfo entries; Record is kept as given, and nothing checks
 * it against the list.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class NumListData {
    private int Record;
    private List<NumInfo> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public List<NumInfo> getList() {
        return List;
    }

    public void setList(List<NumInfo> List) {
        this.List = List;
    }
}
