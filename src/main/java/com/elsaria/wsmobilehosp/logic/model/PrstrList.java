/*
 * Carries a Record total and a list of prescription models. Nothing ties Record to the list's
 * size, and the list stays null until it is set.
 */
package com.elsaria.wsmobilehosp.logic.model;

import java.util.List;

/**
 * 处方单列表
 */
public class PrstrList
{
    /**
     * 记录总数
     */
    private int Record;

    /**
     * 处方单列表
     */
    private List<PrstrModel> List;

    public int getRecord()
    {
        return Record;
    }

    public void setRecord(int Record)
    {
        this.Record = Record;
    }

    public List<PrstrModel> getList()
    {
        return List;
    }

    public void setList(List<PrstrModel> List)
    {
        this.List = List;
    }
}
