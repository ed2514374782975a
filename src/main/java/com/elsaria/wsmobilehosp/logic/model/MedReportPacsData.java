/*
 * Groups MedReportPacsModel rows under a department summary and a doctor, and reports item type 1
 * so it can share one flat list with its rows.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * Pacs
 */

public class MedReportPacsData  implements MultiItemEntity {

    private String DeptSummary;
    private String Doctor;
    private List<MedReportPacsModel> List;

    public String getDeptSummary() {
        return DeptSummary;
    }

    public void setDeptSummary(String deptSummary) {
        DeptSummary = deptSummary;
    }

    public String getDoctor() {
        return Doctor;
    }

    public void setDoctor(String doctor) {
        Doctor = doctor;
    }

    public java.util.List<MedReportPacsModel> getList() {
        return List;
    }

    public void setList(java.util.List<MedReportPacsModel> list) {
        List = list;
    }

    @Override
    public int getItemType() {
        // Returns 1, while each MedReportPacsModel in List returns 0, so the group and its rows
        // can be told apart by item type.
        return 1;
    }
}
