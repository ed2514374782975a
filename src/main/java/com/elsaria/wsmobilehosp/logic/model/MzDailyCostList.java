/*
 * Groups a list of MzDailyCostDetailList rows under a time string and an item name of its own, and
 * prints itself through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

import java.util.List;

public class MzDailyCostList {
    private String ChgDTime;
    private String ItemName;
    /**
     * Unlike the sibling wrapper classes, this list field is the lowercase lists with
     * getLists/setLists accessors, and the class has no Record count.
     */
    private List<MzDailyCostDetailList> lists;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getChgDTime() {
        return ChgDTime;
    }

    public void setChgDTime(String ChgDTime) {
        this.ChgDTime = ChgDTime;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public List<MzDailyCostDetailList> getLists() {
        return lists;
    }

    public void setLists(List<MzDailyCostDetailList> lists) {
        this.lists = lists;
    }
}
