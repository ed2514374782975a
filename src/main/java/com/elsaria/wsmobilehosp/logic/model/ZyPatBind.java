package com.elsaria.wsmobilehosp.logic.model;

/**
 * 住院号绑定信息: the inpatient found for the entered name, phone and ID card.
 */
public class ZyPatBind {
    private String ZyPatNo;
    private String PatName;
    private String PatPhone;
    private String PatSocialId;

    public String getZyPatNo() {
        return ZyPatNo;
    }

    public String getPatName() {
        return PatName;
    }

    public String getPatPhone() {
        return PatPhone;
    }

    /**
     * ID card number of the patient.
     */
    public String getPatSocialId() {
        return PatSocialId;
    }
}
