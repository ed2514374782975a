package com.elsaria.wsmobilehosp.logic.model;

/**
 * Wraps a page of HistoryLis entries with a Record total that is held separately from the list's
 * size.
 */
public class HistoryLisData {
    private int Record;
    private java.util.List<HistoryLis> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<HistoryLis> getList() {
        return List;
    }

    public void setList(java.util.List<HistoryLis> list) {
        List = list;
    }
}
