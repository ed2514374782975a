/*
 * Holds a hospital visit card linked to a user: card and user ids, hospital id and name, visit
 * card and social security numbers, reserved document number, patient name and phone, a default
 * flag and a creation time. Its constructor starts every String at empty rather than null, so a
 * fresh instance can be read and compared without null checks until a setter stores null. toString
 * renders it as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 就诊卡实体类
 */
public class Card {
    private String UserCardId;
    private String UserId;
    private String HospId;
    private String HospName;
    private String MzCard;
    private String SocCard;
    private String MzNo;
    private String PatName;
    private String PatPhone;
    /**
     * Default-card flag stored as a String that starts empty; nothing here maps it to a boolean.
     */
    private String IsDefault;
    /**
     * Creation time kept as unparsed text in whatever format the caller stores.
     */
    private String CreateDataTime;

    /**
     * All eleven fields are set to an empty string, so getters on a new Card return empty text
     * instead of null; setters accept null, so this holds only until one is called with null.
     */
    public Card() {
        UserCardId="";
        UserId="";
        HospId="";
        MzCard="";
        SocCard="";
        MzNo="";
        PatName="";
        PatPhone="";
        IsDefault="";
        CreateDataTime="";
        HospName="";
    }

    @Override
    public String toString() {
        // Because fields start empty, a fresh Card's JSON carries empty strings for every field
        // instead of leaving them null.
        return ThisApp.gson.toJson(this);
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    /**
     * 就诊卡ID：usercardid
     * @return 获取
     */
    public String getUserCardId() {
        return UserCardId;
    }
    public void setUserCardId(String usercardid) {
        UserCardId = usercardid;
    }


    /**
     * 用户ID：userid
     * @return 获取
     */
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String useid) {
        UserId = useid;
    }

    /**
     * 医院ID：hospid
     * @return 获取
     */
    public String getHospId() {
        return HospId;
    }
    public void setHospId(String hospid) {
        HospId = hospid;
    }

    /**
     * 医院就诊卡号：mzcard
     * @return 获取
     */
    public String getMzCard() {
        return MzCard;
    }
    public void setMzCard(String mzcard) {
        MzCard = mzcard;
    }

    /**
     * 社保卡号：soccard
     * @return 获取
     */
    public String getSocCard() {
        return SocCard;
    }
    public void setSocCard(String soccard) {
        SocCard = soccard;
    }

    /**
     * 预留证件号：mzno
     * @return 获取
     */
    public String getMzNo() {
        return MzNo;
    }
    public void setMzNo(String mzno) {
        MzNo = mzno;
    }

    /**
     * 患者姓名：patname
     * @return 获取
     */
    public String getPatName() {
        return PatName;
    }
    public void setPatName(String patname) {
        PatName = patname;
    }

    /**
     * 联系方式：patphone
     * @return 获取
     */
    public String getPatPhone() {
        return PatPhone;
    }
    public void setPatPhone(String patphone) {
        PatPhone = patphone;
    }

    /**
     * 是否为默认卡：isdefault
     * @return 获取
     */
    public String getIsDefault() {
        return IsDefault;
    }
    public void setIsDefault(String isdefault) {
        IsDefault = isdefault;
    }

    /**
     * 创建时间：createdatatime
     * @return 获取
     */
    public String getCreateDataTime() {
        return CreateDataTime;
    }
    public void setCreateDataTime(String createdatatime) {
        CreateDataTime = createdatatime;
    }

}
