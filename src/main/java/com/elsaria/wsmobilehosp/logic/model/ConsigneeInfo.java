/*
 * Holds one delivery contact and address, down to province, city and county codes and names, and
 * lets it travel between Android components as a Parcelable. writeToParcel writes the fifteen
 * fields in a fixed sequence, and the Parcel constructor reads them back in that same sequence.
 * CREATOR calls that constructor to rebuild objects and allocates arrays. Getters and setters read
 * or write single fields with no checks, and toString passes the object to the shared ThisApp.gson
 * toJson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 收货人信息
 */
public class ConsigneeInfo implements Parcelable {
    private String AddressId;	//收货人ID
    /**
     * IsDefault is stored as a String, not a boolean, so any check against it has to compare text.
     */
    private String IsDefault;	//是否默认
    private String ReceiveUser;	//收货人
    private String ProvinceCode;	//省份编码
    private String ProvinceName;	//省份名称
    private String CityCode;	//城市编码
    private String CityName;	//城市名称
    private String CountyCode;	//区域编码
    private String CountyName;	//区域名称
    private String ReceivePhone;	//手机号码
    private String FullAddress;	//详细地址
    /**
     * Serial is the only int field and the only value written with writeInt; all the others go
     * through writeString.
     */
    private int Serial;	//排序号
    private String ZipCode;	//邮编
    /**
     * Longitude and Latitude are kept as strings, so any numeric use needs a parse by the caller.
     */
    private String Longitude;   //经度
    private String Latitude;    //纬度

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel holds no file descriptors, which fits because every
        // field is a String or an int.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the format of the parcel. The Parcel constructor must read
        // in exactly the same order and with the same types. Adding or moving a field therefore
        // means changing both places together; otherwise every later value is read into the wrong
        // field.
        dest.writeString(AddressId);
        dest.writeString(IsDefault);
        dest.writeString(ReceiveUser);
        dest.writeString(ProvinceCode);
        dest.writeString(ProvinceName);
        dest.writeString(CityCode);
        dest.writeString(CityName);
        dest.writeString(CountyCode);
        dest.writeString(CountyName);
        dest.writeString(ReceivePhone);
        dest.writeString(FullAddress);
        dest.writeInt(Serial);
        dest.writeString(ZipCode);
        dest.writeString(Longitude);
        dest.writeString(Latitude);
    }

    /**
     * The no-argument constructor leaves every String null and Serial at 0 for the setters to
     * fill.
     */
    public ConsigneeInfo() {
    }

    protected ConsigneeInfo(Parcel in) {
        this.AddressId = in.readString();
        this.IsDefault = in.readString();
        this.ReceiveUser = in.readString();
        this.ProvinceCode = in.readString();
        this.ProvinceName = in.readString();
        this.CityCode = in.readString();
        this.CityName = in.readString();
        this.CountyCode = in.readString();
        this.CountyName = in.readString();
        this.ReceivePhone = in.readString();
        this.FullAddress = in.readString();
        this.Serial = in.readInt();
        this.ZipCode = in.readString();
        this.Longitude = in.readString();
        this.Latitude = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to unparcel the class. createFromParcel
     * delegates to the Parcel constructor, and newArray only allocates an array of nulls.
     */
    public static final Parcelable.Creator<ConsigneeInfo> CREATOR = new Parcelable.Creator<ConsigneeInfo>() {
        @Override
        public ConsigneeInfo createFromParcel(Parcel source) {
            return new ConsigneeInfo(source);
        }

        @Override
        public ConsigneeInfo[] newArray(int size) {
            return new ConsigneeInfo[size];
        }
    };

    public String getAddressId() {
        return AddressId;
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public String getIsDefault() {
        return IsDefault;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public String getReceiveUser() {
        return ReceiveUser;
    }

    public void setReceiveUser(String receiveUser) {
        ReceiveUser = receiveUser;
    }

    public String getProvinceCode() {
        return ProvinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public String getProvinceName() {
        return ProvinceName;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
    }

    public String getCityCode() {
        return CityCode;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getCountyCode() {
        return CountyCode;
    }

    public void setCountyCode(String countyCode) {
        CountyCode = countyCode;
    }

    public String getCountyName() {
        return CountyName;
    }

    public void setCountyName(String countyName) {
        CountyName = countyName;
    }

    public String getReceivePhone() {
        return ReceivePhone;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    public String getFullAddress() {
        return FullAddress;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public int getSerial() {
        return Serial;
    }

    public void setSerial(int serial) {
        Serial = serial;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public static Parcelable.Creator<ConsigneeInfo> getCREATOR() {
        return CREATOR;
    }
}
