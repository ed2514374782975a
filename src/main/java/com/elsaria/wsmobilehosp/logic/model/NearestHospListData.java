/*
 * Wraps a list of NearestHospModel entries with an int Record and prints itself through
 * ThisApp.gson; the list is declared before Record, the reverse of the sibling wrappers.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class NearestHospListData {

    private List<NearestHospModel> List;
    private int Record;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public List<NearestHospModel> getList() {
        return List;
    }

    public void setList(List<NearestHospModel> list) {
        List = list;
    }

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }
}
