/*
 * Wraps a Record count and a list of DNATestOrderModel entries. The two are stored separately, so
 * Record need not match the list's size, and the list reference is shared, not copied.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * @Description 基因检测订单列表实体
 */
public class DNATestOrderListData {
    private int Record;
    private List<DNATestOrderModel> List;

    public int getRecord() {
        return Record;
    }

    public void setRecord(int record) {
        Record = record;
    }

    public java.util.List<DNATestOrderModel> getList() {
        return List;
    }

    public void setList(java.util.List<DNATestOrderModel> list) {
        List = list;
    }
}
