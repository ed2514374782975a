/*
 * Wraps an int Record and a list of MzDailyCostDetailList rows; Record is stored as given and is
 * not derived from the list size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class MzDailyCostDetailData {
    private int Record;
    private List<MzDailyCostDetailList> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public List<MzDailyCostDetailList> getList() {
        return List;
    }

    public void setList(List<MzDailyCostDetailList> List) {
        this.List = List;
    }
}
