/*
 * Wraps a Record count and a list of DoctArrModel entries. Nothing keeps Record equal to the list
 * size, and toString passes the object to the shared ThisApp.gson toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

/**
 * @Description 获取某医生排班接口实体
 */
public class DoctArrList {
    private int Record;
    private List<DoctArrModel> List;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<DoctArrModel> getList() {
        return List;
    }

    public void setList(java.util.List<DoctArrModel> list) {
        List = list;
    }
}
