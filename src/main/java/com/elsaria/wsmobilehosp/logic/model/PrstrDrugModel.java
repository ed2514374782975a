/*
 * Holds one drug line of a prescription and can be passed between Android components as a
 * Parcelable. writeToParcel writes the ten fields in a fixed sequence, and the Parcel constructor,
 * which CREATOR calls, reads them back in that same sequence. The two lists must change together,
 * because a moved or missing field shifts every later read. toString lists the fields by hand
 * rather than through JSON, so a new field must be added there as well. DrugSum is stored as given
 * and is never recomputed from price and count.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 处方药品数据模型
 */
public class PrstrDrugModel implements Parcelable
{
    /**
     * 药品代码
     */
    private String DrugCode;
    
    /**
     * 药品名称=（名称+规格）
     */
    private String DrugName;
    
    /**
     * 剂量
     */
    private double DoseCount;
    
    /**
     * 剂量单位
     */
    private String DoseUnit;
    
    /**
     * 用法
     */
    private String DrugMethod;
    
    /**
     * 频次
     */
    private String DrugExecFreq;
    
    /**
     * 天数
     */
    private int DrugDay;
    
    /**
     * 单价
     */
    private double DrugPrice;

    /**
     * 数量
     */
    private double DrugCount;
    
    /**
     * 小计（单价*数量）
     */
    private double DrugSum;

    /**
     * 列出各字段的字符串
     */
    @Override
    public String toString()
    {
        // Doubles print through Java's default double-to-string conversion, so 2.5 shows as 2.5
        // and 10 shows as 10.0.
        return "PrstrDrugModel{" +
                "DrugCode='" + DrugCode + '\'' +
                ", DrugName='" + DrugName + '\'' +
                ", DoseCount=" + DoseCount +
                ", DoseUnit='" + DoseUnit + '\'' +
                ", DrugMethod='" + DrugMethod + '\'' +
                ", DrugExecFreq='" + DrugExecFreq + '\'' +
                ", DrugDay=" + DrugDay +
                ", DrugPrice=" + DrugPrice +
                ", DrugCount=" + DrugCount +
                ", DrugSum=" + DrugSum +
                '}';
    }

    public String getDrugCode()
    {
        return DrugCode;
    }

    public void setDrugCode(String DrugCode)
    {
        this.DrugCode = DrugCode;
    }

    public String getDrugName()
    {
        return DrugName;
    }

    public void setDrugName(String DrugName)
    {
        this.DrugName = DrugName;
    }

    public double getDoseCount()
    {
        return DoseCount;
    }

    public void setDoseCount(double DoseCount)
    {
        this.DoseCount = DoseCount;
    }

    public String getDoseUnit()
    {
        return DoseUnit;
    }

    public void setDoseUnit(String DoseUnit)
    {
        this.DoseUnit = DoseUnit;
    }

    public String getDrugMethod()
    {
        return DrugMethod;
    }

    public void setDrugMethod(String DrugMethod)
    {
        this.DrugMethod = DrugMethod;
    }

    public String getDrugExecFreq()
    {
        return DrugExecFreq;
    }

    public void setDrugExecFreq(String DrugExecFreq)
    {
        this.DrugExecFreq = DrugExecFreq;
    }

    public int getDrugDay()
    {
        return DrugDay;
    }

    public void setDrugDay(int DrugDay)
    {
        this.DrugDay = DrugDay;
    }

    public double getDrugPrice()
    {
        return DrugPrice;
    }

    public void setDrugPrice(double DrugPrice)
    {
        this.DrugPrice = DrugPrice;
    }

    public double getDrugCount()
    {
        return DrugCount;
    }

    public void setDrugCount(double DrugCount)
    {
        this.DrugCount = DrugCount;
    }

    public double getDrugSum()
    {
        return DrugSum;
    }

    /**
     * Not checked against DrugPrice times DrugCount; a caller that sets a price of 12.5 and a
     * count of 2 must also set 25.0 here itself.
     */
    public void setDrugSum(double DrugSum)
    {
        this.DrugSum = DrugSum;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor, the only content flag that
        // Parcelable defines.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Parcel writes and reads a null string back as null, so text fields that were never set
        // survive the round trip unchanged.
        dest.writeString(this.DrugCode);
        dest.writeString(this.DrugName);
        dest.writeDouble(this.DoseCount);
        dest.writeString(this.DoseUnit);
        dest.writeString(this.DrugMethod);
        dest.writeString(this.DrugExecFreq);
        // DrugDay is the only int. It must be read with readInt at this same position, because
        // reading it as a double would misalign every field after it.
        dest.writeInt(this.DrugDay);
        dest.writeDouble(this.DrugPrice);
        dest.writeDouble(this.DrugCount);
        dest.writeDouble(this.DrugSum);
    }

    /**
     * The no-arg constructor leaves the doubles at 0.0, the int at 0 and the strings null, so a
     * model can be built empty and then filled through the setters.
     */
    public PrstrDrugModel()
    {
    }

    protected PrstrDrugModel(Parcel in)
    {
        this.DrugCode = in.readString();
        this.DrugName = in.readString();
        this.DoseCount = in.readDouble();
        this.DoseUnit = in.readString();
        this.DrugMethod = in.readString();
        this.DrugExecFreq = in.readString();
        this.DrugDay = in.readInt();
        this.DrugPrice = in.readDouble();
        this.DrugCount = in.readDouble();
        this.DrugSum = in.readDouble();
    }

    public static final Creator<PrstrDrugModel> CREATOR = new Creator<PrstrDrugModel>()
    {
        @Override
        public PrstrDrugModel createFromParcel(Parcel source)
        {
            return new PrstrDrugModel(source);
        }

        @Override
        public PrstrDrugModel[] newArray(int size)
        {
            // Returns an array of nulls of the requested size, as the Creator contract expects for
            // typed arrays.
            return new PrstrDrugModel[size];
        }
    };
}
