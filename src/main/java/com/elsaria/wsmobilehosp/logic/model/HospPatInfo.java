/*
 * Carries one patient's card details at a hospital as plain strings, with a getter and setter per
 * field. toString renders the whole object as JSON through the shared ThisApp.gson instance.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.io.Serializable;

/**
 * 医院的卡信息
 */

public class HospPatInfo implements Serializable {
    /**
     * Serializable works here because every field is a String. With no serialVersionUID declared,
     * the JVM derives one from the class shape, so adding, removing or retyping a field makes
     * previously serialized copies fail to read back.
     */
    private String HospId;
    private String MzCard;
    private String PatName;
    private String PatPhone;
    private String Sex;
    private String Address;
    private String BirthDay;
    private String CardId;
    /**
     * doctId is the only field in lower camel case; anything that maps by field name sees it under
     * this spelling, not as DoctId.
     */
    private String doctId;
    private String PatNo;

    @Override
    public String toString() {
        // Needs ThisApp.gson to be set before it is called, and its output follows however that
        // shared instance is configured rather than a fixed format.
        return ThisApp.gson.toJson(this);
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getMzCard() {
        return MzCard;
    }

    public void setMzCard(String mzCard) {
        MzCard = mzCard;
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

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getBirthDay() {
        return BirthDay;
    }

    public void setBirthDay(String birthDay) {
        BirthDay = birthDay;
    }

    public String getCardId() {
        return CardId;
    }

    public void setCardId(String cardId) {
        CardId = cardId;
    }

    public String getDoctId() {
        return doctId;
    }

    public void setDoctId(String doctId) {
        this.doctId = doctId;
    }

    public String getPatNo() {
        return PatNo;
    }

    public void setPatNo(String patNo) {
        PatNo = patNo;
    }

}
