/*
 * Holds one prescription: user, hospital, prescription number, date, doctor, total, a sub-order
 * number and its drug lines as PrstrDrugModel items. It is Parcelable, and its write and read
 * sides nest the drug list through writeList and readList, so each drug line passes through
 * PrstrDrugModel's own parcel code. toString gives JSON through ThisApp.gson. PrstrSum is stored
 * as given and is not summed from the lines.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方单数据模型
 */
public class PrstrModel implements Parcelable
{
    private String UserId;

    private String HospId;

    private String HospName;

    private String PrstrNo;

    private double PrstrSum;

    private String PrstrDate;

    private String DoctName;

    private String ChildOrderNumber;//子订单号

    /**
     * The field is named List, like the type. Java keeps type names and variable names apart, so
     * List<...> in declarations still means java.util.List.
     */
    private List<PrstrDrugModel> List;

    /**
     * 转换成JSON
     */
    @Override
    public String toString()
    {
        return ThisApp.gson.toJson(this);
    }

    public String getUserId()
    {
        return UserId;
    }

    public void setUserId(String UserId)
    {
        this.UserId = UserId;
    }

    public String getHospId()
    {
        return HospId;
    }

    public void setHospId(String HospId)
    {
        this.HospId = HospId;
    }

    public String getHospName()
    {
        return HospName;
    }

    public void setHospName(String HospName)
    {
        this.HospName = HospName;
    }

    public String getPrstrNo()
    {
        return PrstrNo;
    }

    public void setPrstrNo(String PrstrNo)
    {
        this.PrstrNo = PrstrNo;
    }

    public String getPrstrDate()
    {
        return PrstrDate;
    }

    public void setPrstrDate(String PrstrDate)
    {
        this.PrstrDate = PrstrDate;
    }

    public String getDoctName()
    {
        return DoctName;
    }

    public void setDoctName(String DoctName)
    {
        this.DoctName = DoctName;
    }

    /**
     * Returns the total as stored. Nothing here adds up the lines' DrugSum values, so lines of
     * 25.0 and 14.0 give 39.0 only if the caller set that total.
     */
    public double getPrstrSum()
    {
        return PrstrSum;
    }

    public String getChildOrderNumber() {
        return ChildOrderNumber;
    }

    public void setChildOrderNumber(String childOrderNumber) {
        ChildOrderNumber = childOrderNumber;
    }

    public void setPrstrSum(double prstrSum)
    {
        this.PrstrSum = prstrSum;
    }

    public List<PrstrDrugModel> getList()
    {
        return List;
    }

    public void setList(List<PrstrDrugModel> List)
    {
        this.List = List;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Write order must match the Parcel constructor: UserId, HospId, HospName, PrstrNo,
        // PrstrDate, DoctName, then PrstrSum, then ChildOrderNumber, then the item list. PrstrSum comes after DoctName,
        // not in declaration order.
        dest.writeString(this.UserId);
        dest.writeString(this.HospId);
        dest.writeString(this.HospName);
        dest.writeString(this.PrstrNo);
        dest.writeString(this.PrstrDate);
        dest.writeString(this.DoctName);
        dest.writeDouble(this.PrstrSum);
        dest.writeString(this.ChildOrderNumber);
        // writeList stores each element's class name alongside its data, so reading the list back
        // needs a class loader that can find PrstrDrugModel.
        dest.writeList(this.List);
    }

    public PrstrModel()
    {
    }

    protected PrstrModel(Parcel in)
    {
        this.UserId = in.readString();
        this.HospId = in.readString();
        this.HospName = in.readString();
        this.PrstrNo = in.readString();
        this.PrstrDate = in.readString();
        this.DoctName = in.readString();
        this.PrstrSum = in.readDouble();
        this.ChildOrderNumber = in.readString();
        // readList adds into the list it is given rather than returning a new one, so the list
        // must be created first.
        this.List = new ArrayList<PrstrDrugModel>();
        // PrstrDrugModel's class loader lets the Parcelable elements be recreated through their
        // CREATOR.
        in.readList(this.List, PrstrDrugModel.class.getClassLoader());
    }

    public static final Creator<PrstrModel> CREATOR = new Creator<PrstrModel>()
    {
        @Override
        public PrstrModel createFromParcel(Parcel source)
        {
            return new PrstrModel(source);
        }

        @Override
        public PrstrModel[] newArray(int size)
        {
            return new PrstrModel[size];
        }
    };
}
