/*
 * Holds one row of the imaging report list: hospital code, request number, item name, check and
 * report times, and the conclusion and findings text, all as strings with plain accessors. Unlike
 * the detail model it carries HospId but has no part, doctor or status fields. It defines no
 * toString, so printing it gives Object's default class name and hash form.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * pacs报告单列表
 */
public class PacsList
{
    /**
     * 医院代码
     */
    private String HospId;

    /**
     * 申请单号
     */
    private String RptNo;

    /**
     * 检查名称
     */
    private String CheckItem;

    /**
     * 检查时间
     */
    private String CheckDateTime;

    /**
     * 报告时间
     */
    private String RptDateTime;

    /**
     * 检查结论
     */
    private String CheckConclusion;

    /**
     * 检查所见
     */
    private String CheckSee;
    
    public String getHospId()
    {
        return HospId;
    }

    /**
     * The request number is a field this row shares with the detail model, which also carries
     * RptNo.
     */
    public String getRptNo()
    {
        return RptNo;
    }

    public String getCheckItem()
    {
        return CheckItem;
    }

    public String getCheckDateTime()
    {
        return CheckDateTime;
    }

    public String getRptDateTime()
    {
        return RptDateTime;
    }

    public String getCheckConclusion()
    {
        return CheckConclusion;
    }

    public String getCheckSee()
    {
        return CheckSee;
    }

    public void setHospId(String HospId)
    {
        this.HospId = HospId;
    }

    public void setRptNo(String RptNo)
    {
        this.RptNo = RptNo;
    }

    public void setCheckItem(String CheckItem)
    {
        this.CheckItem = CheckItem;
    }

    public void setCheckDateTime(String CheckDateTime)
    {
        this.CheckDateTime = CheckDateTime;
    }

    public void setRptDateTime(String RptDateTime)
    {
        this.RptDateTime = RptDateTime;
    }

    public void setCheckConclusion(String CheckConclusion)
    {
        this.CheckConclusion = CheckConclusion;
    }

    public void setCheckSee(String CheckSee)
    {
        this.CheckSee = CheckSee;
    }

}
