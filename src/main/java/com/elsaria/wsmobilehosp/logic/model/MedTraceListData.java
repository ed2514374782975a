/*
 * Pairs a Record count with a list of MedTraceModel entries. The two are set separately, and the
 * list is null until setList runs.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 就诊记录
 */

public class MedTraceListData {
    private int Record;
    private List<MedTraceModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public java.util.List<MedTraceModel> getList() {
        return List;
    }

    public void setList(java.util.List<MedTraceModel> list) {
        List = list;
    }

}
