/*
 * Wraps an int Record and a list of NearestDrugStore entries; the setters take lowercase
 * parameters and store them as given.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class NearestDrugStoreListData {
    private int Record;
    private List<NearestDrugStore> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public List<NearestDrugStore> getList() {
        return List;
    }

    public void setList(List<NearestDrugStore> list) {
        List = list;
    }
}
