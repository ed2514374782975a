/*
 * Holds one hospital news item as plain string fields, with a getter and setter for each and no
 * validation or conversion. The id, title, image path, body, creator, push time and message URL
 * are each kept exactly as the text they were given. toString builds its text by hand rather than
 * through the shared JSON instance the other models use.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 医院动态
 */

public class HospDynamic {
    /**
     * Every field is a String that stays null until its setter runs; PushDateTime is never parsed,
     * so ordering or date checks are left to callers.
     */
    private String DynamicId;
    private String Title;
    private String ImgPath;
    private String Content;
    private String CreateUserName;
    private String CreateUserId;
    private String PushDateTime;
    private String MsgUrl;
    @Override
    public String toString() {
        // Each field is wrapped in single quotes and concatenated directly, so an unset field
        // prints as the word null inside quotes. For example, a null Title gives Title='null',
        // which looks the same as a title whose text really is null.
        return "HospDynamic{" +
                "DynamicId='" + DynamicId + '\'' +
                ", Title='" + Title + '\'' +
                ", ImgPath='" + ImgPath + '\'' +
                ", Content='" + Content + '\'' +
                ", CreateUserName='" + CreateUserName + '\'' +
                ", CreateUserId='" + CreateUserId + '\'' +
                ", PushDateTime='" + PushDateTime + '\'' +
                ", MsgUrl='" + MsgUrl + '\'' +
                '}';

    }

    public String getDynamicId() {
        return DynamicId;
    }

    public void setDynamicId(String dynamicId) {
        DynamicId = dynamicId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getCreateUserName() {
        return CreateUserName;
    }

    public void setCreateUserName(String createUserName) {
        CreateUserName = createUserName;
    }

    public String getCreateUserId() {
        return CreateUserId;
    }

    public void setCreateUserId(String createUserId) {
        CreateUserId = createUserId;
    }

    public String getPushDateTime() {
        return PushDateTime;
    }

    public void setPushDateTime(String pushDateTime) {
        PushDateTime = pushDateTime;
    }

    public String getMsgUrl() {
        return MsgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        MsgUrl = msgUrl;
    }
}
