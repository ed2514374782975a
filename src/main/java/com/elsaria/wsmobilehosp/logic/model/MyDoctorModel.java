/*
 * Holds one doctor record, made of twelve string fields and an int year count, and lets Android
 * components pass it to each other through Parcelable. writeToParcel flattens the fields in a
 * fixed order. The Parcel constructor, reached through CREATOR, reads them back in that same
 * order, so the two sequences must stay in step. toString renders the object with the static
 * ThisApp.gson instance instead of building the text by hand.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class MyDoctorModel implements Parcelable{

    private String DoctId;
    private String DoctName;
    private String DoctSex;
    private String DoctTitle;
    private String DoctHeadImg;
    private String DoctDrstr;
    private String DoctWorkDrstr;
    private String HospId;
    private String HospName;
    private String DeptId;
    private String DeptName;
    /**
     * Held as a String, not a boolean, so callers compare its text.
     */
    private String IsOnline;
    /**
     * A primitive int, so an unset value reads 0 rather than null; it crosses the parcel through
     * writeInt and readInt.
     */
    private int ClinicalYear;

    public String getDoctId() {
        return DoctId;
    }

    public void setDoctId(String DoctId) {
        this.DoctId = DoctId;
    }

    public String getDoctName() {
        return DoctName;
    }

    public void setDoctName(String DoctName) {
        this.DoctName = DoctName;
    }

    public String getDoctSex() {
        return DoctSex;
    }

    public void setDoctSex(String DoctSex) {
        this.DoctSex = DoctSex;
    }

    public String getDoctTitle() {
        return DoctTitle;
    }

    public void setDoctTitle(String DoctTitle) {
        this.DoctTitle = DoctTitle;
    }

    public String getDoctHeadImg() {
        return DoctHeadImg;
    }

    public void setDoctHeadImg(String DoctHeadImg) {
        this.DoctHeadImg = DoctHeadImg;
    }

    public String getDoctDrstr() {
        return DoctDrstr;
    }

    public void setDoctDrstr(String DoctDrstr) {
        this.DoctDrstr = DoctDrstr;
    }

    public String getDoctWorkDrstr() {
        return DoctWorkDrstr;
    }

    public void setDoctWorkDrstr(String DoctWorkDrstr) {
        this.DoctWorkDrstr = DoctWorkDrstr;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String HospId) {
        this.HospId = HospId;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String HospName) {
        this.HospName = HospName;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String DeptId) {
        this.DeptId = DeptId;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String DeptName) {
        this.DeptName = DeptName;
    }

    public String getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(String IsOnline) {
        this.IsOnline = IsOnline;
    }

    public int getClinicalYear() {
        return ClinicalYear;
    }

    public void setClinicalYear(int clinicalYear) {
        ClinicalYear = clinicalYear;
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument one, which setter-based or reflective construction needs.
     */
    public MyDoctorModel(){}
    
        
    @Override
    public String toString() {
       // Delegates to ThisApp.gson.toJson, so the output format depends on how that static
       // instance is configured.
       return ThisApp.gson.toJson(this);
    }    

    @Override
    public int describeContents() {
        // Zero sets no flags, meaning the parcel carries no file descriptors; only strings and one
        // int are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor: twelve writeString calls, then
        // one writeInt, with flags unused. Null strings survive the trip because Parcel records
        // them as null. Moving or adding a field on one side only shifts every later read; for
        // example, writing HospId before DoctId would put the doctor id into HospId.
        dest.writeString(this.DoctId);
        dest.writeString(this.DoctName);
        dest.writeString(this.DoctSex);
        dest.writeString(this.DoctTitle);
        dest.writeString(this.DoctHeadImg);
        dest.writeString(this.DoctDrstr);
        dest.writeString(this.DoctWorkDrstr);
        dest.writeString(this.HospId);
        dest.writeString(this.HospName);
        dest.writeString(this.DeptId);
        dest.writeString(this.DeptName);
        dest.writeString(this.IsOnline);
        dest.writeInt(this.ClinicalYear);
    }

    /**
     * Reads back in exactly writeToParcel's order; it is protected so outside code creates
     * instances through CREATOR.
     */
    protected MyDoctorModel(Parcel in) {
        this.DoctId = in.readString();
        this.DoctName = in.readString();
        this.DoctSex = in.readString();
        this.DoctTitle = in.readString();
        this.DoctHeadImg = in.readString();
        this.DoctDrstr = in.readString();
        this.DoctWorkDrstr = in.readString();
        this.HospId = in.readString();
        this.HospName = in.readString();
        this.DeptId = in.readString();
        this.DeptName = in.readString();
        this.IsOnline = in.readString();
        this.ClinicalYear = in.readInt();
    }

    /**
     * Android finds this public static final field by the name CREATOR when unparcelling.
     * createFromParcel calls the Parcel constructor, and newArray returns an empty array of the
     * requested size.
     */
    public static final Creator<MyDoctorModel> CREATOR = new Creator<MyDoctorModel>() {
        @Override
        public MyDoctorModel createFromParcel(Parcel source) {
            return new MyDoctorModel(source);
        }

        @Override
        public MyDoctorModel[] newArray(int size) {
            return new MyDoctorModel[size];
        }
    };
}
