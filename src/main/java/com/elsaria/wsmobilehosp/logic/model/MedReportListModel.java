/*
 * Holds one list entry as strings: PEId, PETimes, patient name and report date, with plain
 * accessors.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 列表Model
 */

public class MedReportListModel {
    /**
     * PEId and PETimes are text even where they look numeric. Their setters use this. because each
     * parameter name matches its field exactly.
     */
    private String PEId;
    private String PETimes;
    private String PatName;
    private String RptDate;

    public String getPEId() {
        return PEId;
    }

    public void setPEId(String PEId) {
        this.PEId = PEId;
    }

    public String getPETimes() {
        return PETimes;
    }

    public void setPETimes(String PETimes) {
        this.PETimes = PETimes;
    }

    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    public String getRptDate() {
        return RptDate;
    }

    public void setRptDate(String rptDate) {
        RptDate = rptDate;
    }
}
