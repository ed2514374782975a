/*
 * Holds one patient delivery address (receiver, phone, province/city/county codes, full address
 * text, default flag and serial) as a plain mutable bean. It can be rendered to JSON and passed
 * between Android components as a Parcelable. The Parcel constructor reads the fields in exactly
 * the order writeToParcel writes them, and CREATOR is how the platform rebuilds instances from a
 * Parcel.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 患者收货地址
 */
public class AddressModel implements Parcelable {

    private String AddressId;
    /**
     * The default flag is kept as a String rather than a boolean, and none of these values is
     * checked or normalised by the setters, so whatever text is stored is returned unchanged.
     */
    private String IsDefault,ReceiveUser,ReceivePhone,ProvinceCode,CityCode,CountyCode,FullAddress;
    /**
     * Boxed Integer so it can be null; the parcel code writes it with writeValue so that a null
     * serial survives the round trip.
     */
    private Integer Serial;

    @Override
    public String toString() {
        // Serialises the object to JSON through the shared ThisApp.gson instance, so printing a
        // model shows its field values rather than an object hash.
        return ThisApp.gson.toJson(this);
    }

    public void setAddressId(String addressId) {
        AddressId = addressId;
    }

    public void setCityCode(String cityCode) {
        CityCode = cityCode;
    }

    public void setCountyCode(String countyCode) {
        CountyCode = countyCode;
    }

    public void setFullAddress(String fullAddress) {
        FullAddress = fullAddress;
    }

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public void setProvinceCode(String provinceCode) {
        ProvinceCode = provinceCode;
    }

    public void setReceivePhone(String receivePhone) {
        ReceivePhone = receivePhone;
    }

    public void setReceiveUser(String receiveUser) {
        ReceiveUser = receiveUser;
    }

    public void setSerial(Integer serial) {
        Serial = serial;
    }

    /**
     * 序号
     * @return
     */
    public Integer getSerial() {
        return Serial;
    }

    /**
     * 收货地址ID
     * @return
     */
    public String getAddressId() {
        return AddressId;
    }

    /**
     * 市
     * @return
     */
    public String getCityCode() {
        return CityCode;
    }

    /**
     * 县
     * @return
     */
    public String getCountyCode() {
        return CountyCode;
    }

    /**
     * 地址
     * @return
     */
    public String getFullAddress() {
        return FullAddress;
    }

    /**
     * 默认地址
     * @return
     */
    public String getIsDefault() {
        return IsDefault;
    }

    /**
     * 省
     * @return
     */
    public String getProvinceCode() {
        return ProvinceCode;
    }

    /**
     * 电话
     * @return
     */
    public String getReceivePhone() {
        return ReceivePhone;
    }

    /**
     * 人名
     * @return
     */
    public String getReceiveUser() {
        return ReceiveUser;
    }





    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the parcel format: the Parcel constructor below must read the same
        // fields in the same sequence, or values shift into the wrong fields.
        dest.writeString(this.AddressId);
        dest.writeString(this.IsDefault);
        dest.writeString(this.ReceiveUser);
        dest.writeString(this.ReceivePhone);
        dest.writeString(this.ProvinceCode);
        dest.writeString(this.CityCode);
        dest.writeString(this.CountyCode);
        dest.writeString(this.FullAddress);
        // writeValue tags the value with its type and accepts null; a plain writeInt would throw
        // when unboxing a null Serial.
        dest.writeValue(this.Serial);
    }

    public AddressModel() {
    }

    protected AddressModel(Parcel in) {
        this.AddressId = in.readString();
        this.IsDefault = in.readString();
        this.ReceiveUser = in.readString();
        this.ReceivePhone = in.readString();
        this.ProvinceCode = in.readString();
        this.CityCode = in.readString();
        this.CountyCode = in.readString();
        this.FullAddress = in.readString();
        // readValue needs a class loader to rebuild the boxed value and returns null when null was
        // written, which the cast keeps.
        this.Serial = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to recreate AddressModel objects and arrays when
     * reading them back from a Parcel, for example from an Intent extra.
     */
    public static final Creator<AddressModel> CREATOR = new Creator<AddressModel>() {
        @Override
        public AddressModel createFromParcel(Parcel source) {
            return new AddressModel(source);
        }

        @Override
        public AddressModel[] newArray(int size) {
            return new AddressModel[size];
        }
    };
}
