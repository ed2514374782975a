/*
 * Holds one request's status record: its ID and status, request time, place with coordinates,
 * notes, the assigned ambulance and its plate, arrival time, distance, a doctor's phone and a
 * device ID. toString builds a fresh Gson instead of using ThisApp.gson, so its JSON always
 * follows Gson's defaults. Keys equal the capitalised field names, and null fields are left out.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.google.gson.Gson;

/**
 * 获取状态数据的对象
 */
public class HelpApply {

    private String ApplyID;      //	唯一编号
    /**
     * The status is a plain string, and this class gives its values no meaning.
     */
    private String SStatus;	    //当前状态
    private String ApplyTime;	//申请时间
    private String Address;	    //地点信息
    /**
     * Longitude and Latitude are primitive doubles, so a record without coordinates reads 0.0, 0.0
     * rather than null. That is a real point in the Gulf of Guinea, so check before plotting it.
     */
    private double Longitude;	//地点经度
    private double Latitude;	//地点纬度
    private String Remark;	    //申请备注
    private String ClinRemark;	//临床注释
    private String AmbulanceID;	//急救车ID
    private String AmbulanceName;	//急救车名称
    private String CarNum;	    //车牌号
    private String ArriveTime;	//到达时间
    /**
     * The distance is kept as text, so summing distances needs a parse first; nothing here fixes a
     * unit.
     */
    private String TotalDistance;	//总里程数
    private String DoctPhone;	//医生手机
    private String DeviceID;	//设备ID

    /**
     * Each call allocates a new Gson with default settings. For example, an object with only
     * ApplyID set to A1 and every double still 0.0 prints as
     * {"ApplyID":"A1","Longitude":0.0,"Latitude":0.0}.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public String getApplyID() {
        return ApplyID;
    }

    public void setApplyID(String applyID) {
        ApplyID = applyID;
    }

    public String getSStatus() {
        return SStatus;
    }

    /**
     * this.SStatus is needed because the parameter has the same name as the field.
     */
    public void setSStatus(String SStatus) {
        this.SStatus = SStatus;
    }

    public String getApplyTime() {
        return ApplyTime;
    }

    public void setApplyTime(String applyTime) {
        ApplyTime = applyTime;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getClinRemark() {
        return ClinRemark;
    }

    public void setClinRemark(String clinRemark) {
        ClinRemark = clinRemark;
    }

    public String getAmbulanceID() {
        return AmbulanceID;
    }

    public void setAmbulanceID(String ambulanceID) {
        AmbulanceID = ambulanceID;
    }

    public String getAmbulanceName() {
        return AmbulanceName;
    }

    public void setAmbulanceName(String ambulanceName) {
        AmbulanceName = ambulanceName;
    }

    public String getCarNum() {
        return CarNum;
    }

    public void setCarNum(String carNum) {
        CarNum = carNum;
    }

    public String getArriveTime() {
        return ArriveTime;
    }

    public void setArriveTime(String arriveTime) {
        ArriveTime = arriveTime;
    }

    public String getTotalDistance() {
        return TotalDistance;
    }

    public void setTotalDistance(String totalDistance) {
        TotalDistance = totalDistance;
    }

    public String getDoctPhone() {
        return DoctPhone;
    }

    public void setDoctPhone(String doctPhone) {
        DoctPhone = doctPhone;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }
}
