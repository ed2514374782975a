/*
 * Holds one imaging examination report as nine string fields with plain getters and setters, and
 * renders itself as JSON for printing. toString hands the whole object to the shared ThisApp.gson
 * instance, so the printed text follows whatever serialization settings that instance carries. No
 * field is checked or converted, so dates and the report status stay exactly as the strings they
 * were given.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 检查详情
 */
public class PacsDetail
{
    /**
     * 申请单号
     */
    private String RptNo;

    /**
     * 检查名称
     */
    private String CheckItem;

    /**
     * 检查部位
     */
    private String CheckPart;

    /**
     * 检查时间
     */
    private String CheckDateTime;

    /**
     * 报告时间
     */
    private String RptDateTime;

    /**
     * 影像所见
     */
    private String CheckSee;

    /**
     * 检查结论
     */
    private String CheckConclusion;

    /**
     * 报告医生
     */
    private String RptDoctor;

    /**
     * 报告状态
     */
    private String RptStatus;
    
    /**
     * 打印出来的字符串
     */
    @Override
    public String toString()
    {
        // Serializes through the app-wide Gson instance rather than joining fields by hand, so a
        // field added to this class shows up here without this method changing.
        return ThisApp.gson.toJson(this);
    }

    public String getRptNo()
    {
        return RptNo;
    }

    public String getCheckItem()
    {
        return CheckItem;
    }

    public String getCheckPart()
    {
        return CheckPart;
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

    public String getRptDoctor()
    {
        return RptDoctor;
    }

    public String getRptStatus()
    {
        // The status is returned as the raw string it was set with; this class has no mapping from
        // it to display text.
        return RptStatus;
    }

    public void setRptNo(String RptNo)
    {
        this.RptNo = RptNo;
    }

    public void setCheckItem(String CheckItem)
    {
        this.CheckItem = CheckItem;
    }

    public void setCheckPart(String CheckPart)
    {
        this.CheckPart = CheckPart;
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

    public void setRptDoctor(String RptDoctor)
    {
        this.RptDoctor = RptDoctor;
    }

    public void setRptStatus(String RptStatus)
    {
        this.RptStatus = RptStatus;
    }

}
