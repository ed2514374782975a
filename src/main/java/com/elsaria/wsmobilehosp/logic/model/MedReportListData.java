/*
 * Pairs a Record count with a list of MedReportListModel entries. Nothing ties Record to the
 * list's size, and the list is null until setList runs.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 预约检查和预约体检列表
 */

public class MedReportListData {
    private int Record;
    private List<MedReportListModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public java.util.List<MedReportListModel> getList() {
        return List;
    }

    public void setList(java.util.List<MedReportListModel> list) {
        List = list;
    }
}
