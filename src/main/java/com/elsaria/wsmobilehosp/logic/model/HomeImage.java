/*
 * Holds one image item: a title, the image URL and the URL opened on click, printed as JSON
 * through ThisApp.gson. It carries the same three facts as HomeFigure under different names
 * (ImgTitle and ImgUrl versus Title and Url). Under Gson's default naming, JSON shaped for one
 * class therefore leaves those two fields null when read into the other.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class HomeImage {
    private String ImgTitle;//	图片标题
    private String ImgPath;//	图片URL
    private String ImgUrl;//	点击跳转URL

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getImgTitle() {
        return ImgTitle;
    }

    public void setImgTitle(String imgTitle) {
        ImgTitle = imgTitle;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String imgUrl) {
        ImgUrl = imgUrl;
    }
}
