/*
 * Holds one news tip's image URL, title and message id; Gson fills the fields from JSON keys of
 * the same names, and toString renders it as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.im.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class TipsNewsModel {

    private String ImgUrl;
    private String Title;
    private String MsgId;

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        MsgId = msgId;
    }

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }
}
