/*
 * Wraps a list of prescription entries: a Record count plus the ClinRecordPrstrInfoModel items.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class ClinRecordPrstrInfoListData {
    /**
     * Record is independent of the list, so the count and the list's size may differ.
     */
    private int Record;
    private List<ClinRecordPrstrInfoModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<ClinRecordPrstrInfoModel> getList() {
        return List;
    }

    public void setList(java.util.List<ClinRecordPrstrInfoModel> list) {
        List = list;
    }
}
