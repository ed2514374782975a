/*
 * Wraps one list of campaign doctor bookings: a Record count plus the CampaignYz items.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class CampaignYzListData {
    /**
     * Record is held apart from the list, so it need not match the list's size.
     */
    private int Record;
    private List<CampaignYz> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<CampaignYz> getList() {
        return List;
    }

    public void setList(java.util.List<CampaignYz> list) {
        List = list;
    }
}
