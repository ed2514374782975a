/*
 * Wraps a Record total with a list of top-up records. The count is stored on its own rather than
 * taken from the list's size, and the list stays null until it is set.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 充值记录列表
 */
public class RechargeRecordListData
{
    /**
     * 记录总数
     */
    private int Record;
    
    /**
     * 充值记录列表
     */
    private List<RechargeRecord> List;


    public int getRecord()
    {
        return Record;
    }

    public void setRecord(int Record)
    {
        this.Record = Record;
    }

    public List<RechargeRecord> getList()
    {
        return List;
    }

    public void setList(List<RechargeRecord> List)
    {
        this.List = List;
    }
}
