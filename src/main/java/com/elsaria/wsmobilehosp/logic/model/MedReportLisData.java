/*
 * Groups a report's MedReportLisModel rows under report date, apply date and doctor. As a
 * MultiItemEntity it can sit in the same flat list as its rows.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Lis 类
 */

public class MedReportLisData implements MultiItemEntity {

    /**
     * Both dates are unparsed text; ordering or formatting is left to callers.
     */
    private String RptDate;
    private String ApplyDate;
    private String Doctor;
    private List<MedReportLisModel> List;

    public String getApplyDate() {
        return ApplyDate;
    }

    public void setApplyDate(String ApplyDate) {
        this.ApplyDate = ApplyDate;
    }

    public String getRptDate() {
        return RptDate;
    }

    public void setRptDate(String rptDate) {
        RptDate = rptDate;
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public java.util.List<MedReportLisModel> getList() {
        return List;
    }

    public void setList(java.util.List<MedReportLisModel> list) {
        List = list;
    }

    @Override
    public int getItemType() {
        // Returns 1, while each MedReportLisModel in List returns 0. This lets an adapter keyed on
        // item type give the group and its rows different layouts when both are placed in one
        // list.
        return 1;
    }
}
