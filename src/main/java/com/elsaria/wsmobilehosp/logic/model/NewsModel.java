/*
 * Holds one news item as six strings, covering its identifier, type, title, content, send date and
 * an image path, with a hand-written toString.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class NewsModel {

    private String ID;
    /**
     * Free text; no set of allowed values is checked here.
     */
    private String MsgType;
    private String MsgTitle;
    private String MsgContent;
    private String MsgSendDate;
    /**
     * Stored as given; nothing here resolves or checks the path.
     */
    private String MsgShowImgPath;

    @Override
    public String toString() {
        // Prints every field in declaration order, including the full MsgContent, so long content
        // makes long output; null fields appear as 'null'.
        return "NewsModel{" +
                "ID='" + ID + '\'' +
                ", MsgType='" + MsgType + '\'' +
                ", MsgTitle='" + MsgTitle + '\'' +
                ", MsgContent='" + MsgContent + '\'' +
                ", MsgSendDate='" + MsgSendDate + '\'' +
                ", MsgShowImgPath='" + MsgShowImgPath + '\'' +
                '}';
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getMsgType() {
        return MsgType;
    }

    public void setMsgType(String MsgType) {
        this.MsgType = MsgType;
    }

    public String getMsgTitle() {
        return MsgTitle;
    }

    public void setMsgTitle(String MsgTitle) {
        this.MsgTitle = MsgTitle;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }

    public String getMsgSendDate() {
        return MsgSendDate;
    }

    public void setMsgSendDate(String MsgSendDate) {
        this.MsgSendDate = MsgSendDate;
    }

    public String getMsgShowImgPath() {
        return MsgShowImgPath;
    }

    public void setMsgShowImgPath(String MsgShowImgPath) {
        this.MsgShowImgPath = MsgShowImgPath;
    }
}
