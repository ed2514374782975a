/*
 * Holds one past imaging examination: hospital, report number, examined item and body part, exam
 * and report times, and conclusion and findings text. All of these are strings, each with a getter
 * and setter. Unlike HistoryLis, it has no toString override, so logging it shows only Object's
 * default form.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class HistoryPacs {
    private String HospId;//	医院编号
    private String RptNo;//	检查单号
    private String CheckItem;//检查项目
    private String CheckPart;//	检查部位
    /**
     * Exam time and report time are separate raw strings; nothing here parses them or checks that
     * the report comes after the exam.
     */
    private String CheckDateTime;	//检查时间
    private String RptDateTime;	//报告时间
    /**
     * Conclusion and findings are stored exactly as set; this class neither trims nor checks them.
     */
    private String CheckConclusion;	//检查结论
    private String CheckSee;//	检查所见

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getRptNo() {
        return RptNo;
    }

    public void setRptNo(String rptNo) {
        RptNo = rptNo;
    }

    public String getCheckItem() {
        return CheckItem;
    }

    public void setCheckItem(String checkItem) {
        CheckItem = checkItem;
    }

    public String getCheckPart() {
        return CheckPart;
    }

    public void setCheckPart(String checkPart) {
        CheckPart = checkPart;
    }

    public String getCheckDateTime() {
        return CheckDateTime;
    }

    public void setCheckDateTime(String checkDateTime) {
        CheckDateTime = checkDateTime;
    }

    public String getRptDateTime() {
        return RptDateTime;
    }

    public void setRptDateTime(String rptDateTime) {
        RptDateTime = rptDateTime;
    }

    public String getCheckConclusion() {
        return CheckConclusion;
    }

    public void setCheckConclusion(String checkConclusion) {
        CheckConclusion = checkConclusion;
    }

    public String getCheckSee() {
        return CheckSee;
    }

    public void setCheckSee(String checkSee) {
        CheckSee = checkSee;
    }

}
