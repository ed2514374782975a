/*
 * Holds one doctor's record (hospital, department, identity, profile text, visit schedule, online
 * flag, years in practice and consultation fee) as private fields, each with a getter and setter.
 * toString renders the whole object as JSON through the gson instance held by ThisApp. Gson reads
 * and writes the private fields directly by reflection. Under its default naming, the capitalised
 * field names, not the getter names, are therefore the JSON keys this class maps to.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.io.Serializable;

/**
 * Implementing Serializable lets the record go through Java serialization, for example as an
 * Intent or Bundle extra. Every field is a String or a primitive, so no field type stands in the
 * way.
 */
public class DoctInfo implements Serializable{
    private String HospId;//医院编号
    private String DeptId;//科室编号
    private String DoctId;//医生编号
    private String DoctName;//医生姓名
    private String HospName;//医院名称
    private String DeptName;//科室名称
    private String DoctSex;//医生性别
    private String DoctPost;//医生职位
    private String DoctTitle;//医生头衔
    private String DoctDrstr;//医生语音
    private String DoctDetail;//简介
    private String DoctHeadImg;//头像路径
    private String DoctWorkDrstr;//出诊时间
    /**
     * IsOnline is a primitive int, so a record where it was never set reads 0 rather than null.
     * The same holds for ClinicalYear, and for InterrogationCost, which reads 0.0.
     */
    private int IsOnline;//是否网络在线
    private int ClinicalYear;//从医年限
    /**
     * The fee is a float and keeps about seven significant digits, so 0.1 is stored as the nearest
     * float, 0.100000001. Format it to two decimals for display rather than printing the raw
     * value.
     */
    private float InterrogationCost;//问诊费（即时沟通）
    private String AskIntroduce;//问诊简介（即时沟通）

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getDeptId() {
        return DeptId;
    }

    public void setDeptId(String deptId) {
        DeptId = deptId;
    }

    public String getDoctId() {
        return DoctId;
    }

    public void setDoctId(String doctId) {
        DoctId = doctId;
    }

    public String getDoctName() {
        return DoctName;
    }

    public void setDoctName(String doctName) {
        DoctName = doctName;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    public String getDeptName() {
        return DeptName;
    }

    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    public String getDoctSex() {
        return DoctSex;
    }

    public void setDoctSex(String doctSex) {
        DoctSex = doctSex;
    }

    public String getDoctPost() {
        return DoctPost;
    }

    public void setDoctPost(String doctPost) {
        DoctPost = doctPost;
    }

    public String getDoctTitle() {
        return DoctTitle;
    }

    public void setDoctTitle(String doctTitle) {
        DoctTitle = doctTitle;
    }

    public String getDoctDrstr() {
        return DoctDrstr;
    }

    public void setDoctDrstr(String doctDrstr) {
        DoctDrstr = doctDrstr;
    }

    public String getDoctDetail() {
        return DoctDetail;
    }

    public void setDoctDetail(String doctDetail) {
        DoctDetail = doctDetail;
    }

    public String getDoctHeadImg() {
        return DoctHeadImg;
    }

    public void setDoctHeadImg(String doctHeadImg) {
        DoctHeadImg = doctHeadImg;
    }

    public String getDoctWorkDrstr() {
        return DoctWorkDrstr;
    }

    public void setDoctWorkDrstr(String doctWorkDrstr) {
        DoctWorkDrstr = doctWorkDrstr;
    }

    public int getIsOnline() {
        return IsOnline;
    }

    public void setIsOnline(int isOnline) {
        IsOnline = isOnline;
    }

    public int getClinicalYear() {
        return ClinicalYear;
    }

    public void setClinicalYear(int clinicalYear) {
        ClinicalYear = clinicalYear;
    }

    public float getInterrogationCost() {
        return InterrogationCost;
    }

    public void setInterrogationCost(float interrogationCost) {
        InterrogationCost = interrogationCost;
    }

    public String getAskIntroduce() {
        return AskIntroduce;
    }

    public void setAskIntroduce(String askIntroduce) {
        AskIntroduce = askIntroduce;
    }

    /**
     * The JSON covers the object's fields. How names and null values appear depends on how
     * ThisApp.gson is configured, which this class does not control.
     */
    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
