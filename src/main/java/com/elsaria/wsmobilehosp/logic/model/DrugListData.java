/*
 * Wraps a page of DrugModel results with a Record total and prints them as JSON through
 * ThisApp.gson; Record is stored independently of the list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class DrugListData {
    private int Record;//记录总数
    private List<DrugModel> List;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public List<DrugModel> getList() {
        return List;
    }

    public void setList(List<DrugModel> list) {
        List = list;
    }

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }
}
