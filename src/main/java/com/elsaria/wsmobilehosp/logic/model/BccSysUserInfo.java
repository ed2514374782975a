/*
 * Holds a system user's id, real name, avatar and owning organisation, and makes it passable
 * between Android components as a Parcelable and printable as JSON. The four Strings are written
 * and read back in one fixed order, and CREATOR lets the platform reconstruct instances.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 系统用户信息
 */
public class BccSysUserInfo implements Parcelable {

    private String UserId;
    private String UserName;
    private String UserImage;
    private String UserBelong;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    /**
     * 用户ID
     * @return
     */
    public String getUserId() {
        return UserId;
    }
    public void setUserId(String userId) {
        UserId = userId;
    }

    /**
     * 真实姓名
     * @return
     */
    public String getUserName() {
        return UserName;
    }
    public void setUserName(String userName) {
        UserName = userName;
    }

    /**
     * 头像
     * @return
     */
    public String getUserImage() {
        return UserImage;
    }
    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    /**
     * 所属机构
     * @return
     */
    public String getUserBelong() {
        return UserBelong;
    }
    public void setUserBelong(String userBelong) {
        UserBelong = userBelong;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These four writes define the parcel layout; the Parcel constructor reads them in the
        // same order, so adding a field means adding it at the same position in both places.
        dest.writeString(this.UserId);
        dest.writeString(this.UserName);
        dest.writeString(this.UserImage);
        dest.writeString(this.UserBelong);
    }

    /**
     * The no-arg constructor leaves all four fields null until setters fill them.
     */
    public BccSysUserInfo() {
    }

    protected BccSysUserInfo(Parcel in) {
        this.UserId = in.readString();
        this.UserName = in.readString();
        this.UserImage = in.readString();
        this.UserBelong = in.readString();
    }

    /**
     * Looked up by the platform through this exact field name; without it, reading the object back
     * from a Parcel fails.
     */
    public static final Creator<BccSysUserInfo> CREATOR = new Creator<BccSysUserInfo>() {
        @Override
        public BccSysUserInfo createFromParcel(Parcel source) {
            return new BccSysUserInfo(source);
        }

        @Override
        public BccSysUserInfo[] newArray(int size) {
            return new BccSysUserInfo[size];
        }
    };
}
