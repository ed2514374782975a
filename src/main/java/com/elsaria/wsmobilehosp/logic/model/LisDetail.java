/*
 * Holds one result line of a report as strings: item name and number, result, unit, ComValue and
 * Level, plus RptNo. Its toString renders it as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * Lis报告详情
 */

public class LisDetail {
    /**
     * Nothing here compares Result with ComValue or derives Level, so whoever builds the object
     * must supply each value.
     */
    private String Level;
    private String ComValue;
    private String Result;
    private String Unit;
    private String CheckItem;
    private String CheckItemNo;
    /**
     * RptNo is the same field name that LisList carries, which lets a detail line be matched to
     * its list entry by that text.
     */
    private String RptNo;

    @Override
    public String toString() {
        // Output depends on the shared ThisApp.gson instance, which must be set before this runs.
        return ThisApp.gson.toJson(this);
    }
    public void setRptNo(String rptNo) {
        RptNo = rptNo;
    }

    public void setCheckItem(String checkItem) {
        CheckItem = checkItem;
    }

    public String getCheckItemNo() {
        return CheckItemNo;
    }

    public void setCheckItemNo(String checkItemNo) {
        CheckItemNo = checkItemNo;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public void setResult(String result) {
        Result = result;
    }

    public void setComValue(String comValue) {
        ComValue = comValue;
    }

    public void setLevel(String level) {
        Level = level;
    }


    public String getRptNo() {
        return RptNo;
    }

    public String getCheckItem() {
        return CheckItem;
    }

    public String getUnit() {
        return Unit;
    }

    public String getResult() {
        return Result;
    }

    public String getComValue() {
        return ComValue;
    }

    public String getLevel() {
        return Level;
    }
}
