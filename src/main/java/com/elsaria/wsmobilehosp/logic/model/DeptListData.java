/*
 * Pairs a Record count with a list of Dept entities. Record is stored apart from the list and is
 * never checked against its size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.logic.db.entity.Dept;

/**
 * @Description 科室列表实体
 */
public class DeptListData {
    private int Record;
    private java.util.List<Dept> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<Dept> getList() {
        return List;
    }

    public void setList(java.util.List<Dept> list) {
        List = list;
    }
}
