/*
 * Holds one user's comment on a drug: who wrote it, whether it is anonymous, its level, its text
 * and its time. All of these are strings, and toString dumps them as JSON through ThisApp.gson.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

public class DrugCommentModel {
    private String CommentId;//评论编号
    private String UserId;//用户编号
    private String UserName;//用户名称
    private String UserPhone;//用户手机
    /**
     * The anonymity flag is a string, not a boolean, so any check compares text; this class gives
     * its values no meaning.
     */
    private String IsHide;//是否匿名
    /**
     * The level is text, so ordering it needs a parse first: as strings, "4".compareTo("10") is
     * positive, so level 4 would sort after 10.
     */
    private String CommentLevel;//评论等级
    private String CommentContent;//评论内容
    /**
     * The time stays raw text; nothing here parses or validates it.
     */
    private String CommentDateTime;//评论时间

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getCommentId() {
        return CommentId;
    }

    public void setCommentId(String commentId) {
        CommentId = commentId;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPhone() {
        return UserPhone;
    }

    public void setUserPhone(String userPhone) {
        UserPhone = userPhone;
    }

    public String getIsHide() {
        return IsHide;
    }

    public void setIsHide(String isHide) {
        IsHide = isHide;
    }

    public String getCommentLevel() {
        return CommentLevel;
    }

    public void setCommentLevel(String commentLevel) {
        CommentLevel = commentLevel;
    }

    public String getCommentContent() {
        return CommentContent;
    }

    public void setCommentContent(String commentContent) {
        CommentContent = commentContent;
    }

    public String getCommentDateTime() {
        return CommentDateTime;
    }

    public void setCommentDateTime(String commentDateTime) {
        CommentDateTime = commentDateTime;
    }
}
