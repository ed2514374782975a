/*
 * Pairs a Record count with a list of HospDynamic items. The two are set separately, so nothing
 * here keeps Record equal to the list's size, and the list is null until setList runs.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 医院动态类
 */

public class HospDynamicData {
    private int Record;
    private List<HospDynamic> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<HospDynamic> getList() {
        return List;
    }

    public void setList(java.util.List<HospDynamic> list) {
        List = list;
    }
}
