/*
 * Pairs a Record total with a list of booking models. Neither setter checks the other, so the
 * count and the list's size can differ.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 挂号列表数据
 */
public class RegListData
{
    /**
     * 记录总数
     */
    private int Record;

    /**
     * 挂号单
     */
    private List<RegOrderModel> List;

    public List<RegOrderModel> getList()
    {
        return List;
    }

    public void setList(List<RegOrderModel> List)
    {
        this.List = List;
    }

    public int getRecord()
    {
        return Record;
    }

    public void setRecord(int Record)
    {
        this.Record = Record;
    }
}
