/*
 * Carries one message between a sender and a receiver as ten plain string fields, with getters,
 * setters and a hand-written toString. The time, ids and flag all stay as unparsed text, so any
 * parsing or comparison happens in callers.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class MyMessageModel {
    /**
     * The only field that toString leaves out, so two messages differing only here print
     * identically.
     */
    private String ReceiveFlag;
    private String CommentId;
    private String SendUserId;
    private String SendUserName;
    private String SendUserPost;
    /**
     * Kept as raw text; no date format is enforced here.
     */
    private String SendDateTime;
    private String ReceiveUserId;
    private String ReceiveUserName;
    private String ReceiveUserPost;
    private String MsgContent;

    @Override
    public String toString() {
        // Built by concatenation, so a null field shows as SendUserName='null', which looks the
        // same as a real value of that text.
        return "MyMessageModel{" +
                "CommentId='" + CommentId + '\'' +
                ", SendUserId='" + SendUserId + '\'' +
                ", SendUserName='" + SendUserName + '\'' +
                ", SendUserPost='" + SendUserPost + '\'' +
                ", SendDateTime='" + SendDateTime + '\'' +
                ", ReceiveUserId='" + ReceiveUserId + '\'' +
                ", ReceiveUserName='" + ReceiveUserName + '\'' +
                ", ReceiveUserPost='" + ReceiveUserPost + '\'' +
                ", MsgContent='" + MsgContent + '\'' +
                '}';
    }

    public String getReceiveFlag() {
        return ReceiveFlag;
    }

    /**
     * Unlike the other setters, this one takes a lowercase parameter, so the assignment needs no
     * this prefix.
     */
    public void setReceiveFlag(String receiveFlag) {
        ReceiveFlag = receiveFlag;
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String CommentId) {
        this.CommentId = CommentId;
    }

    public String getSendUserId() {
        return SendUserId;
    }

    public void setSendUserId(String SendUserId) {
        this.SendUserId = SendUserId;
    }

    public String getSendUserName() {
        return SendUserName;
    }

    public void setSendUserName(String SendUserName) {
        this.SendUserName = SendUserName;
    }

    public String getSendUserPost() {
        return SendUserPost;
    }

    public void setSendUserPost(String SendUserPost) {
        this.SendUserPost = SendUserPost;
    }

    public String getSendDateTime() {
        return SendDateTime;
    }

    public void setSendDateTime(String SendDateTime) {
        this.SendDateTime = SendDateTime;
    }

    public String getReceiveUserId() {
        return ReceiveUserId;
    }

    public void setReceiveUserId(String ReceiveUserId) {
        this.ReceiveUserId = ReceiveUserId;
    }

    public String getReceiveUserName() {
        return ReceiveUserName;
    }

    public void setReceiveUserName(String ReceiveUserName) {
        this.ReceiveUserName = ReceiveUserName;
    }

    public String getReceiveUserPost() {
        return ReceiveUserPost;
    }

    public void setReceiveUserPost(String ReceiveUserPost) {
        this.ReceiveUserPost = ReceiveUserPost;
    }

    public String getMsgContent() {
        return MsgContent;
    }

    public void setMsgContent(String MsgContent) {
        this.MsgContent = MsgContent;
    }
}
