/*
 * Wraps an int Record and a list of MzDailyCostSumList entries, each a day string with a sum
 * string; Record is stored, not computed.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class MzDailyCostSumData {
    private int Record;
    private List<MzDailyCostSumList> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public List<MzDailyCostSumList> getList() {
        return List;
    }

    public void setList(List<MzDailyCostSumList> List) {
        this.List = List;
    }
}
