/*
 * Pairs a Record count with a list of Hosp entities from the db entity package. The two are set
 * separately, so Record and the list's size can differ, and the list is null until set.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;

import java.util.List;

/**
 * 医院列表类
 */

public class HospListData {
    private int Record;
    private List<Hosp> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<Hosp> getList() {
        return List;
    }

    public void setList(java.util.List<Hosp> list) {
        List = list;
    }
}
