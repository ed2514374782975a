/*
 * Holds one tip-center message as plain strings: type, id, title, content and a display time. The
 * time is stored already formatted by DateHelper, and toString renders the whole object as JSON
 * through the shared ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.im.model;

import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.utils.DateHelper;

public class TipsCenterModel {

    private String MType;
    private String MId;
    private String MTitle;
    private String MContent;
    private String time;


    public TipsCenterModel() {

    }

    /**
     * Argument order is content, type, id, title, unlike the field order; time stays null until
     * setTime is called.
     */
    public TipsCenterModel(String MContent, String MType, String MId, String MTitle) {
        this.MContent = MContent;
        this.MType = MType;
        this.MId = MId;
        this.MTitle = MTitle;
    }

    public String getTime() {
        return time;
    }

    /**
     * Takes a long but keeps only DateHelper's string for it, so getTime returns text, not the
     * number.
     */
    public void setTime(long time) {
        this.time = DateHelper.GetStringFormat(time);
    }

    public String getMType() {
        return MType;
    }

    public void setMType(String MType) {
        this.MType = MType;
    }

    public String getMId() {
        return MId;
    }

    public void setMId(String MId) {
        this.MId = MId;
    }

    public String getMTitle() {
        return MTitle;
    }

    public void setMTitle(String MTitle) {
        this.MTitle = MTitle;
    }

    public String getMContent() {
        return MContent;
    }

    public void setMContent(String MContent) {
        this.MContent = MContent;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }


}
