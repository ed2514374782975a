/*
 * Wraps a list of report rows with a separate Record count. Record is set on its own and is not
 * taken from the list's size, so the two values can differ.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * pacs单列表数据
 */
public class PacsListFather
{
    /**
     * 记录总数
     */
    private int Record;

    /**
     * 列表
     */
    private List<PacsList> List;

    public int getRecord()
    {
        return Record;
    }

    public void setRecord(int Record)
    {
        this.Record = Record;
    }

    public List<PacsList> getList()
    {
        return List;
    }

    public void setList(List<PacsList> List)
    {
        this.List = List;
    }
}
