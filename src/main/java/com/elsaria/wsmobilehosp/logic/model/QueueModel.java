/*
 * Holds a queue-calling snapshot for one clinic session: hospital, department, room, doctor and
 * date, the number now being called, the patient's own number, three further numbers and a count
 * of patients ahead. The fields are public as well as having accessors, so code can bypass the
 * setters entirely. toString gives JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 候诊叫号类
 */
public class QueueModel
{
    /**
     * 医院代码
     */
    public String HospId;
    
    /**
     * 医院名称
     */
    public String HospName;
    
    /**
     * 科室名称
     */
    public String DeptName;

    /**
     * 诊室名称
     */
    public String RoomName;

    /**
     * 出诊医生姓名
     */
    public String DoctName;

    /**
     * 出诊日期
     */
    public String ClinDate;
    
    /**
     * 当前编号
     */
    public String QueryNoNow;
    
    /**
     * 本人编号
     */
    public String QueryNoMy;
    
    /**
     * 编号1
     */
    public String QueryNo1;
    
    /**
     * 编号2
     */
    public String QueryNo2;
    
    /**
     * 编号3
     */
    public String QueryNo3;
    
    /**
     * 前面人数
     */
    public int PrePatCount;
    
    /**
     * 转成JSON
     */
    @Override
    public String toString()
    {
        return ThisApp.gson.toJson(this);
    }

    public String getHospId()
    {
        return HospId;
    }

    public void setHospId(String HospId)
    {
        this.HospId = HospId;
    }

    public String getHospName()
    {
        return HospName;
    }

    public void setHospName(String HospName)
    {
        this.HospName = HospName;
    }

    public String getDeptName()
    {
        return DeptName;
    }

    public void setDeptName(String DeptName)
    {
        this.DeptName = DeptName;
    }

    public String getRoomName()
    {
        return RoomName;
    }

    public void setRoomName(String RoomName)
    {
        this.RoomName = RoomName;
    }

    public String getDoctName()
    {
        return DoctName;
    }

    public void setDoctName(String DoctName)
    {
        this.DoctName = DoctName;
    }

    public String getClinDate()
    {
        return ClinDate;
    }

    public void setClinDate(String ClinDate)
    {
        this.ClinDate = ClinDate;
    }

    /**
     * The number strings are never compared here. For example, a QueryNoNow of "12" and a
     * QueryNoMy of "15" yield no derived wait, so PrePatCount must be supplied separately.
     */
    public String getQueryNoMy()
    {
        return QueryNoMy;
    }

    public void setQueryNoMy(String QueryNoMy)
    {
        this.QueryNoMy = QueryNoMy;
    }

    public String getQueryNoNow()
    {
        return QueryNoNow;
    }

    public void setQueryNoNow(String QueryNoNow)
    {
        this.QueryNoNow = QueryNoNow;
    }

    /**
     * QueryNo1 to QueryNo3 are three separate fields rather than a list, so a fourth number would
     * need a new field and a new accessor pair.
     */
    public String getQueryNo1()
    {
        return QueryNo1;
    }

    public void setQueryNo1(String QueryNo1)
    {
        this.QueryNo1 = QueryNo1;
    }

    public String getQueryNo2()
    {
        return QueryNo2;
    }

    public void setQueryNo2(String QueryNo2)
    {
        this.QueryNo2 = QueryNo2;
    }

    public String getQueryNo3()
    {
        return QueryNo3;
    }

    public void setQueryNo3(String QueryNo3)
    {
        this.QueryNo3 = QueryNo3;
    }

    /**
     * This int is kept apart from the number strings, so it is not recalculated when QueryNoNow
     * changes, and it stays 0 if never set.
     */
    public int getPrePatCount()
    {
        return PrePatCount;
    }

    public void setPrePatCount(int PrePatCount)
    {
        this.PrePatCount = PrePatCount;
    }
}
