/*
 * Carries four card details of a patient, namely the hospital visit card number, social security
 * card number, name and phone, across Android components as a Parcelable, and renders them as JSON
 * from toString.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 *卡信息实体类
 */

public class CardInfo implements Parcelable {
    private String MzCard;
    private String SocCard;
    private String PatName;
    private String PatPhone;

    /**
     * Reads the four Strings in the order writeToParcel writes them; this is the only constructor
     * and it is protected, so code outside the package and subclasses obtains instances through
     * CREATOR.
     */
    protected CardInfo(Parcel in) {
        MzCard = in.readString();
        SocCard = in.readString();
        PatName = in.readString();
        PatPhone = in.readString();
    }

    /**
     * Android locates this field by name to rebuild CardInfo objects and arrays when reading a
     * Parcel.
     */
    public static final Creator<CardInfo> CREATOR = new Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    /**
     * 医院就诊卡
     * @return
     */
    public String getMzCard() {
        return MzCard;
    }

    public void setMzCard(String mzCard) {
        MzCard = mzCard;
    }

    /**
     * 社保卡
     * @return
     */
    public String getSocCard() {
        return SocCard;
    }

    public void setSocCard(String socCard) {
        SocCard = socCard;
    }

    /**
     * 患者姓名
     * @return
     */
    public String getPatName() {
        return PatName;
    }

    public void setPatName(String patName) {
        PatName = patName;
    }

    /**
     * 联系方式
     * @return
     */
    public String getPatPhone() {
        return PatPhone;
    }

    public void setPatPhone(String patPhone) {
        PatPhone = patPhone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor above; a mismatch silently
        // swaps values, for example name and phone.
        dest.writeString(MzCard);
        dest.writeString(SocCard);
        dest.writeString(PatName);
        dest.writeString(PatPhone);
    }
}
