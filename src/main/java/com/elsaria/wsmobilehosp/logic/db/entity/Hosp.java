/*
 * Maps one row of tb_hosp, where all ten fields are stored string columns and HospId is the
 * primary key. HospDao upserts on that key and filters on the HospId column by name, so renaming
 * the field changes the column those calls depend on. The class holds no logic beyond the
 * constructors, accessors and toString.
 */
package com.elsaria.wsmobilehosp.logic.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_hosp")
public class Hosp {
    /**
     * With id set, this column identifies a row, so createOrUpdate replaces any row with the same
     * HospId.
     */
    @DatabaseField(id = true)
    private String HospId; //  医院编码
    /**
     * This is a separate ordinary column, and nothing here requires it to be unique.
     */
    @DatabaseField
    private String HospCode; //  医院ID码
    @DatabaseField
    private String HospName; //  医院名称
    @DatabaseField
    private String HospRank;//  医院星级
    @DatabaseField
    private String HospDesc;//  医院介绍
    @DatabaseField
    private String HospDetails;//  医院简介
    @DatabaseField
    private String HospAddress;//  地址
    @DatabaseField
    private String HospImgPath;//  图片地址
    /**
     * Stored as free text; nothing in this class parses or checks its value.
     */
    @DatabaseField
    private String HospBookFlag;
    /**
     * Kept as a String column, so ORMLite stores whatever text is set here as-is and does no date
     * conversion.
     */
    @DatabaseField
    private String HospRegDate;

    /**
     * ORMLite builds each loaded Hosp through this no-arg constructor and then fills the fields.
     */
    public Hosp() {

    }

    /**
     * The ten parameters follow the field declaration order, from hospId first to hospRegDate
     * last.
     */
    public Hosp(String hospId, String hospCode, String hospName, String hospRank, String hospDesc,
                String hospDetails, String hospAddress, String hospImgPath, String hospBookFlag, String hospRegDate) {
        HospId = hospId;
        HospCode = hospCode;
        HospName = hospName;
        HospRank = hospRank;
        HospDesc = hospDesc;
        HospDetails = hospDetails;
        HospAddress = hospAddress;
        HospImgPath = hospImgPath;
        HospBookFlag = hospBookFlag;
        HospRegDate = hospRegDate;
    }

    public String getHospId() {
        return HospId;
    }

    public void setHospId(String hospId) {
        HospId = hospId;
    }

    public String getHospCode() {
        return HospCode;
    }

    public void setHospCode(String hospCode) {
        HospCode = hospCode;
    }

    public String getHospName() {
        return HospName;
    }

    public void setHospName(String hospName) {
        HospName = hospName;
    }

    public String getHospRank() {
        return HospRank;
    }

    public void setHospRank(String hospRank) {
        HospRank = hospRank;
    }

    public String getHospDesc() {
        return HospDesc;
    }

    public void setHospDesc(String hospDesc) {
        HospDesc = hospDesc;
    }

    public String getHospDetails() {
        return HospDetails;
    }

    public void setHospDetails(String hospDetails) {
        HospDetails = hospDetails;
    }

    public String getHospAddress() {
        return HospAddress;
    }

    public void setHospAddress(String hospAddress) {
        HospAddress = hospAddress;
    }

    public String getHospImgPath() {
        return HospImgPath;
    }

    public void setHospImgPath(String hospImgPath) {
        HospImgPath = hospImgPath;
    }

    public String getHospBookFlag() {
        return HospBookFlag;
    }

    public void setHospBookFlag(String hospBookFlag) {
        HospBookFlag = hospBookFlag;
    }

    public String getHospRegDate() {
        return HospRegDate;
    }

    public void setHospRegDate(String hospRegDate) {
        HospRegDate = hospRegDate;
    }

    /**
     * Prints all ten columns; HospBookFlag is the only value not wrapped in quotes.
     */
    @Override
    public String toString() {
        return "Hosp{" +
                "HospId='" + HospId + '\'' +
                ", HospCode='" + HospCode + '\'' +
                ", HospName='" + HospName + '\'' +
                ", HospRank='" + HospRank + '\'' +
                ", HospDesc='" + HospDesc + '\'' +
                ", HospDetails='" + HospDetails + '\'' +
                ", HospAddress='" + HospAddress + '\'' +
                ", HospImgPath='" + HospImgPath + '\'' +
                ", HospBookFlag=" + HospBookFlag +
                ", HospRegDate='" + HospRegDate + '\'' +
                '}';
    }
}
