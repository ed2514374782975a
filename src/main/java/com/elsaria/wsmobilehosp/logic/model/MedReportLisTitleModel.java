/*
 * Pairs an ItemAssemCode with its ItemAssemName as plain strings with accessors; both are null
 * until set.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * Lis类
 */

public class MedReportLisTitleModel {
    private String ItemAssemCode;
    private String ItemAssemName;

    public String getItemAssemCode() {
        return ItemAssemCode;
    }

    public void setItemAssemCode(String itemAssemCode) {
        ItemAssemCode = itemAssemCode;
    }

    public String getItemAssemName() {
        return ItemAssemName;
    }

    public void setItemAssemName(String itemAssemName) {
        ItemAssemName = itemAssemName;
    }
}
