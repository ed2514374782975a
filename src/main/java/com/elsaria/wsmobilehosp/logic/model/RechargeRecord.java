/*
 * Holds one top-up record: order number, time, hospital name, card type, amount, status code and
 * status text, an inpatient or outpatient card number, and the payment channel's transaction
 * number. It is Parcelable: nine fields are written and read in the same fixed sequence, and
 * CREATOR calls the Parcel constructor. toString gives JSON through ThisApp.gson. The status
 * appears twice, as the raw CashStatus and as the display text CashStatusStr, and the class never
 * derives one from the other.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 充值记录数据模型
 */
public class RechargeRecord implements Parcelable
{
    /**
     * 订单编号
     */
    private String OrderNo;
    
    /**
     * 充值时间
     */
    private String CashTime;
    
    /**
     * 院区名称
     */
    private String HospName;
    
    /**
     * 卡/账户类型
     */
    private String CardType;
    
    /**
     * 充值金额
     */
    private double CashSum;
    
    /**
     * 充值状态
     */
    private String CashStatus;
    
    /**
     * 充值状态描述
     */
    private String CashStatusStr;

    /**
     * 住院号/门诊卡号
     */
    private String ZyMzCard;

    /**
     * 支付宝单号/微信单号
     */
    private String BankPayNo;
    
    /**
     * JSON格式
     */
    @Override
    public String toString()
    {
        return ThisApp.gson.toJson(this);
    }

    public String getOrderNo()
    {
        return OrderNo;
    }

    public void setOrderNo(String OrderNo)
    {
        this.OrderNo = OrderNo;
    }

    public String getCashTime()
    {
        return CashTime;
    }

    public void setCashTime(String CashTime)
    {
        this.CashTime = CashTime;
    }

    public String getHospName()
    {
        return HospName;
    }

    public void setHospName(String HospName)
    {
        this.HospName = HospName;
    }

    public String getCardType()
    {
        return CardType;
    }

    public void setCardType(String CardType)
    {
        this.CardType = CardType;
    }

    /**
     * The amount is a double, so values such as 0.1 and 0.2 add up to 0.30000000000000004; round
     * or format the result before display or comparison.
     */
    public double getCashSum()
    {
        return CashSum;
    }

    public void setCashSum(double CashSum)
    {
        this.CashSum = CashSum;
    }

    public String getCashStatus()
    {
        return CashStatus;
    }

    public void setCashStatus(String CashStatus)
    {
        this.CashStatus = CashStatus;
    }

    public String getCashStatusStr()
    {
        return CashStatusStr;
    }

    public void setCashStatusStr(String CashStatusStr)
    {
        this.CashStatusStr = CashStatusStr;
    }

    public String getZyMzCard()
    {
        return ZyMzCard;
    }

    public void setZyMzCard(String ZyMzCard)
    {
        this.ZyMzCard = ZyMzCard;
    }

    public String getBankPayNo()
    {
        return BankPayNo;
    }

    public void setBankPayNo(String BankPayNo)
    {
        this.BankPayNo = BankPayNo;
    }

    @Override
    public int describeContents()
    {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(this.OrderNo);
        dest.writeString(this.CashTime);
        dest.writeString(this.HospName);
        dest.writeString(this.CardType);
        // CashSum is the only double and sits fifth on both the write and read sides. Moving it on
        // one side alone would misread every string after it.
        dest.writeDouble(this.CashSum);
        dest.writeString(this.CashStatus);
        dest.writeString(this.CashStatusStr);
        dest.writeString(this.ZyMzCard);
        dest.writeString(this.BankPayNo);
    }

    public RechargeRecord()
    {
    }

    protected RechargeRecord(Parcel in)
    {
        // Each read here matches a write in writeToParcel one for one, so a field added to the
        // class must go in at the same position on both sides.
        this.OrderNo = in.readString();
        this.CashTime = in.readString();
        this.HospName = in.readString();
        this.CardType = in.readString();
        this.CashSum = in.readDouble();
        this.CashStatus = in.readString();
        this.CashStatusStr = in.readString();
        this.ZyMzCard = in.readString();
        this.BankPayNo = in.readString();
    }

    public static final Creator<RechargeRecord> CREATOR = new Creator<RechargeRecord>()
    {
        @Override
        public RechargeRecord createFromParcel(Parcel source)
        {
            return new RechargeRecord(source);
        }

        @Override
        public RechargeRecord[] newArray(int size)
        {
            return new RechargeRecord[size];
        }
    };
}
