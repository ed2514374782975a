/*
 * Holds one campaign: title, content, a path, a check flag, a login flag, an image and a creation
 * date, all as Strings, with toString producing JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/*
* 活动实体类
* */
public class Campaign {
    private String PcTitle;
    private String PcContent;
    private String PcPath;
    private String PcCheck;
    /**
     * The login flag is text rather than a boolean, so its meaning depends on the exact value
     * supplied; nothing here interprets it.
     */
    private String IsLogin;
    private String PcImg;
    /**
     * The creation date stays an unparsed String; sorting on it only gives date order if its
     * format sorts as text.
     */
    private String PcCreateDate;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getPcTitle() {
        return PcTitle;
    }
    public void setPcTitle(String pcTitle) {
        PcTitle = pcTitle;
    }

    public String getPcContent() {
        return PcContent;
    }
    public void setPcContent(String pcContent) {
        PcContent = pcContent;
    }

    public String getPcPath() {
        return PcPath;
    }
    public void setPcPath(String pcPath) {
        PcPath = pcPath;
    }

    public String getPcCheck() {
        return PcCheck;
    }
    public void setPcCheck(String pcCheck) {
        PcCheck = pcCheck;
    }

    public String getIsLogin() {
        return IsLogin;
    }
    public void setIsLogin(String isLogin) {
        IsLogin = isLogin;
    }

    public String getPcImg() {
        return PcImg;
    }
    public void setPcImg(String pcImg) {
        PcImg = pcImg;
    }

    public String getPcCreateDate() {
        return PcCreateDate;
    }
    public void setPcCreateDate(String pcCreateDate) {
        PcCreateDate = pcCreateDate;
    }
}
