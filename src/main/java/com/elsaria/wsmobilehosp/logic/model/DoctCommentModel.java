/*
 * Holds one comment on a doctor: the id, name, phone and head image of the user who wrote it, a
 * hide flag, a level, the text and its time. It is Parcelable so it can be passed between Android
 * components. writeToParcel writes the nine String fields in a fixed order, and the Parcel
 * constructor reads them back in that same order. CREATOR rebuilds instances through that
 * constructor.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 医生评价实体
 */
public class DoctCommentModel implements Parcelable {
    private String CommentId;
    private String UserId;
    private String UserName;
    private String UserPhone;
    private String UserHeadImg;
    /**
     * IsHide and CommentLevel are Strings, so the flag and the level are compared as text here,
     * not as booleans or numbers.
     */
    private String IsHide;
    private String CommentLevel;
    private String CommentContent;
    private String CommentDateTime;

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

    public String getUserHeadImg() {
        return UserHeadImg;
    }

    public void setUserHeadImg(String userHeadImg) {
        UserHeadImg = userHeadImg;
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

    /**
     * getCREATOR returns the same static CREATOR instance. That field is initialised when the
     * class loads, so the call works even though CREATOR is declared further down.
     */
    public static Parcelable.Creator<DoctCommentModel> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors; every field is a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These writes and the reads in the Parcel constructor must stay in the same order.
        // Swapping two of them would, for example, put UserName into UserId on the receiving side.
        dest.writeString(this.CommentId);
        dest.writeString(this.UserId);
        dest.writeString(this.UserName);
        dest.writeString(this.UserPhone);
        dest.writeString(this.UserHeadImg);
        dest.writeString(this.IsHide);
        dest.writeString(this.CommentLevel);
        dest.writeString(this.CommentContent);
        dest.writeString(this.CommentDateTime);
    }

    /**
     * A no-argument constructor has to be declared explicitly here, because Java adds no default
     * constructor once the Parcel constructor exists. All fields start null.
     */
    public DoctCommentModel() {
    }

    protected DoctCommentModel(Parcel in) {
        this.CommentId = in.readString();
        this.UserId = in.readString();
        this.UserName = in.readString();
        this.UserPhone = in.readString();
        this.UserHeadImg = in.readString();
        this.IsHide = in.readString();
        this.CommentLevel = in.readString();
        this.CommentContent = in.readString();
        this.CommentDateTime = in.readString();
    }

    public static final Parcelable.Creator<DoctCommentModel> CREATOR = new Parcelable.Creator<DoctCommentModel>() {
        @Override
        public DoctCommentModel createFromParcel(Parcel source) {
            return new DoctCommentModel(source);
        }

        @Override
        public DoctCommentModel[] newArray(int size) {
            return new DoctCommentModel[size];
        }
    };
}
