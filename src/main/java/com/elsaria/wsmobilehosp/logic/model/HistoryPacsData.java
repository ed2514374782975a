package com.elsaria.wsmobilehosp.logic.model;

/**
 * Wraps a page of HistoryPacs entries with a Record total that is held separately from the list's
 * size.
 */
public class HistoryPacsData {
    private int Record;
    private java.util.List<HistoryPacs> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<HistoryPacs> getList() {
        return List;
    }

    public void setList(java.util.List<HistoryPacs> list) {
        List = list;
    }
}
