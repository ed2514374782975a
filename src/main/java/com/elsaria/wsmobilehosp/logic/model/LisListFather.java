/*
 * Pairs a Record count with a list of LisList entries. The two are set separately, so Record need
 * not match the list's size, and the list is null until set.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * Lis列表
 */

public class LisListFather {

    private int Record;
    private java.util.List<LisList> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int Record) {
        this.Record = Record;
    }

    public java.util.List<LisList> getList() {
        return List;
    }

    public void setList(java.util.List<LisList> list) {
        List = list;
    }
}
