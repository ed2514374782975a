/*
 * Describes one prescription line of a visit record: day count, order start and end dates, parent
 * and current order ids, drug name, specification, frequency, per-dose and total amounts with
 * units, and order time. Every value, counts and dates included, is a String, so values arrive
 * preformatted and nothing here parses or checks them. toString renders it as JSON through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/*
* 诊断处方信息
* */
public class ClinRecordPrstrInfoModel {
    /**
     * The day count is text; arithmetic needs an explicit parse, and a non-numeric value would
     * fail at that parse rather than here.
     */
    private String DayNum;
    private String YzStartDate;
    private String YzEndDate;
    /**
     * Kept alongside NowOrderId; nothing in this class links entries, so relating one order to its
     * parent means comparing these ids.
     */
    private String ParentOrderId;
    private String NowOrderId;
    private String DrugName;
    private String OrdItmSpeci;
    private String ExecFreqName;
    /**
     * Amount and unit share one String, so the numeric part cannot be used without splitting the
     * text.
     */
    private String UseUnitCount;
    private String AllUnitCount;
    /**
     * Order time is kept apart from YzStartDate, so the two may hold different moments.
     */
    private String OrderDateTime;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    /**
     * 天数
     * @return
     */
    public String getDayNum() {
        return DayNum;
    }
    public void setDayNum(String dayNum) {
        DayNum = dayNum;
    }

    /**
     * 医嘱开始日期
     * @return
     */
    public String getYzStartDate() {
        return YzStartDate;
    }
    public void setYzStartDate(String yzStartDate) {
        YzStartDate = yzStartDate;
    }

    /**
     * 医嘱结束日期
     * @return
     */
    public String getYzEndDate() {
        return YzEndDate;
    }
    public void setYzEndDate(String yzEndDate) {
        YzEndDate = yzEndDate;
    }

    /**
     * 父医嘱ID
     * @return
     */
    public String getParentOrderId() {
        return ParentOrderId;
    }
    public void setParentOrderId(String parentOrderId) {
        ParentOrderId = parentOrderId;
    }

    /**
     * 本次医嘱ID
     * @return
     */
    public String getNowOrderId() {
        return NowOrderId;
    }
    public void setNowOrderId(String nowOrderId) {
        NowOrderId = nowOrderId;
    }

    /**
     * 药品名称
     * @return
     */
    public String getDrugName() {
        return DrugName;
    }
    public void setDrugName(String drugName) {
        DrugName = drugName;
    }

    /**
     * 规格
     * @return
     */
    public String getOrdItmSpeci() {
        return OrdItmSpeci;
    }
    public void setOrdItmSpeci(String ordItmSpeci) {
        OrdItmSpeci = ordItmSpeci;
    }

    /**
     * 频率
     * @return
     */
    public String getExecFreqName() {
        return ExecFreqName;
    }
    public void setExecFreqName(String execFreqName) {
        ExecFreqName = execFreqName;
    }

    /**
     * 每次用量及单位
     * @return
     */
    public String getUseUnitCount() {
        return UseUnitCount;
    }
    public void setUseUnitCount(String useUnitCount) {
        UseUnitCount = useUnitCount;
    }

    /**
     * 总数量及单位
     * @return
     */
    public String getAllUnitCount() {
        return AllUnitCount;
    }
    public void setAllUnitCount(String allUnitCount) {
        AllUnitCount = allUnitCount;
    }

    public String getOrderDateTime() {
        return OrderDateTime;
    }
    public void setOrderDateTime(String orderDateTime) {
        OrderDateTime = orderDateTime;
    }
}
