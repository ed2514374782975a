/*
 * Wraps a Record total and a list of service orders. Unlike the other list wrappers here, it
 * renders itself as JSON through ThisApp.gson. Record is stored as given and is not taken from the
 * list's size.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

/**
 * 服务订单列表
 */
public class ServiceOrderListData
{

    /**
     * 记录总数
     */
    private int Record;

    /**
     * 服务订单列表
     */
    private List<ServiceOrderModel> List;
    
    /**
     * 打印出来的字符串
     */
    @Override
    public String toString()
    {
        return ThisApp.gson.toJson(this);
    }

    public int getRecord()
    {
        return Record;
    }

    public void setRecord(int Record)
    {
        this.Record = Record;
    }

    public List<ServiceOrderModel> getList()
    {
        return List;
    }

    public void setList(List<ServiceOrderModel> List)
    {
        this.List = List;
    }
}
