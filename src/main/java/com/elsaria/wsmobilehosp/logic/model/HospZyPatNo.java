/*
 * Describes one user's card record at a hospital, linking user, hospital and patient identifiers,
 * and can carry a list of PatZyRecord entries. toString renders the object as JSON through
 * ThisApp.gson, so its output depends on that shared instance.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

/**
 * 住院卡信息类
 */

public class HospZyPatNo {
    private String UserCardId;
    private String UserId;
    private String HospId;
    private String HospName;
    private String ZyPatNo;
    private String PatName;
    private String PatPhone;
    private String IdCard;
    /**
     * IsDefault is a String, not a boolean, so callers compare its text rather than test a flag;
     * the values it may hold are not fixed here.
     */
    private String IsDefault;
    /**
     * CreateDataTime is stored as unparsed text; any date handling belongs to the caller.
     */
    private String CreateDataTime;

    @Override
    public String toString() {
        // Needs ThisApp.gson to be initialised before use; the JSON it produces follows that
        // instance's settings.
        return ThisApp.gson.toJson(this);
    }

    /**
     * Unlike the private fields, zyRecordList has package-private access, so other classes in this
     * package can read or replace it without the setter. It stays null until something assigns it.
     */
    List<PatZyRecord> zyRecordList;



    /**
     * This explicit no-argument constructor is the only one, so every instance starts with all
     * fields null and is filled in through setters.
     */
    public HospZyPatNo() {
    }

    public String getUserCardId() {
        return UserCardId;
    }

    public void setUserCardId(String userCardId) {
        UserCardId = userCardId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    public String getZyPatNo() {
        return ZyPatNo;
    }

    public void setZyPatNo(String zyPatNo) {
        ZyPatNo = zyPatNo;
    }

    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    public String getPatPhone() {
        return PatPhone;
    }

    public void setPatPhone(String patPhone) {
        PatPhone = patPhone;
    }

    public String getIdCard() {
        return IdCard;
    }

    public void setIdCard(String idCard) {
        IdCard = idCard;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getCreateDataTime() {
        return CreateDataTime;
    }

    public void setCreateDataTime(String createDataTime) {
        CreateDataTime = createDataTime;
    }

    public List<PatZyRecord> getZyRecordList() {
        return zyRecordList;
    }

    public void setZyRecordList(List<PatZyRecord> zyRecordList) {
        this.zyRecordList = zyRecordList;
    }

}
