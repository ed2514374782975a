/*
 * Pairs an int Record with a List of OrdersInfo; Record is set on its own and is not derived from
 * the list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

public class OrdersListData {
    private int Record;
    private List<OrdersInfo> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public List<OrdersInfo> getList() {
        return List;
    }

    public void setList(List<OrdersInfo> list) {
        List = list;
    }
}
