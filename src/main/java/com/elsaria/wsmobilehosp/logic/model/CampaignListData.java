/*
 * Wraps one list of campaigns: a Record count plus the Campaign items.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class CampaignListData {
    /**
     * Record is stored separately from the list, so it need not equal the list's size.
     */
    private int Record;
    private List<Campaign> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<Campaign> getList() {
        return List;
    }

    public void setList(java.util.List<Campaign> list) {
        List = list;
    }
}
