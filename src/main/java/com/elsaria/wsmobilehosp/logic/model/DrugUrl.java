/*
 * Describes one image record attached to a drug: its own ID, the drug it belongs to, the image
 * file name, a sort code, and who created it and when. It prints as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class DrugUrl {
    private String ID;
    private String DrugID;
    private String DrugImageName;
    /**
     * SortCode is a string, so ordering by it is lexical: "10" sorts before "9" unless the value
     * is parsed as a number first.
     */
    private String SortCode;
    private String CreateUserId;
    private String CreateUserName;
    private String CreateDate;


    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getID() {
        return ID;
    }

    /**
     * this.ID is needed because the parameter is also named ID; a bare ID = ID would assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setID(String ID) {
        this.ID = ID;
    }

    public String getDrugID() {
        return DrugID;
    }

    public void setDrugID(String drugID) {
        DrugID = drugID;
    }

    public String getDrugImageName() {
        return DrugImageName;
    }

    public void setDrugImageName(String drugImageName) {
        DrugImageName = drugImageName;
    }

    public String getSortCode() {
        return SortCode;
    }

    public void setSortCode(String sortCode) {
        SortCode = sortCode;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getCreateDate() {
        return CreateDate;
    }

    public void setCreateDate(String createDate) {
        CreateDate = createDate;
    }
}
