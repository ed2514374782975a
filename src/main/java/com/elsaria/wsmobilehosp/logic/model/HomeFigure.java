/*
 * Holds one image item: a URL to request, the image URL and a title, with JSON output through
 * ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class HomeFigure {
    /**
     * Url is the target to open and is separate from ImgPath, the picture shown.
     */
    private String Url;//	请求url
    private String ImgPath;//	图片URL
    private String Title;//	标题描述

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
