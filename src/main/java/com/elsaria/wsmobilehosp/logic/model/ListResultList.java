/*
 * Holds a Result text and a ReportTime text. Each setter's parameter has the same name as its
 * field, which is why the assignments use the this. prefix.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 报告单子项
 */

public class ListResultList {

    private String Result;
    private String ReportTime;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getReportTime() {
        return ReportTime;
    }

    public void setReportTime(String ReportTime) {
        this.ReportTime = ReportTime;
    }
}
