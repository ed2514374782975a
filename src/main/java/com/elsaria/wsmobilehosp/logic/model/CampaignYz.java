/*
 * Describes a doctor offered for booking within a campaign: hospital, department, doctor id, name
 * and title, photo, a DoctDrstr string, a YZDate string, a booking count and a booking date and
 * phone. It travels between Android components as a Parcelable, with thirteen values written and
 * read back in one fixed order, and prints as JSON through ThisApp.gson. Every String setter
 * stores its argument unchanged.
 */
package com.elsaria.wsmobilehosp.logic.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.elsaria.wsmobilehosp.app.ThisApp;

/*
* 活动医生预约实体类
* */
public class CampaignYz implements Parcelable {
    private String HospId;
    private String HospName;
    private String DeptCode;
    private String DeptName;
    private String DoctId;
    private String DoctName;
    private String PostName;
    private String DoctUrl;
    private String DoctDrstr;
    private String YZDate;
    /**
     * Primitive int, so it is 0 when never set and is parcelled with writeInt rather than
     * writeValue; it cannot carry null.
     */
    private int YZBookNum;
    private String BookDate;
    private String BookPhone;

    @Override
    public String toString() {
        return ThisApp.gson.toJson(this);
    }

    public String getHospId() {
        return HospId;
    }
    public void setHospId(String hospId) {
        HospId = hospId;
    }


    public String getHospName() {
        return HospName;
    }
    public void setHospName(String hospName) {
        HospName = hospName;
    }

    /**
     * 科室代码
     * @return 科室代码
     */
    public String getDeptCode() {
        return DeptCode;
    }
    public void setDeptCode(String deptCode) {
        DeptCode = deptCode;
    }


    public String getDeptName() {
        return DeptName;
    }
    public void setDeptName(String deptName) {
        DeptName = deptName;
    }

    /**
     * 医生代码
     * @return 医生Code
     */
    public String getDoctId() {
        return DoctId;
    }
    public void setDoctId(String doctId) {
        DoctId = doctId;
    }


    public String getDoctName() {
        return DoctName;
    }
    public void setDoctName(String doctName) {
        DoctName = doctName;
    }


    public String getPostName() {
        return PostName;
    }
    public void setPostName(String postName) {
        PostName = postName;
    }

    /**
     * 头像
     * @return 头像
     */
    public String getDoctUrl() {
        return DoctUrl;
    }
    public void setDoctUrl(String doctUrl) {
        DoctUrl = doctUrl;
    }


    public String getDoctDrstr() {
        return DoctDrstr;
    }
    public void setDoctDrstr(String doctDrstr) {
        DoctDrstr = doctDrstr;
    }


    public String getYZDate() {
        return YZDate;
    }
    public void setYZDate(String yZDate) {
        YZDate = yZDate;
    }

    /**
     * 预约人数
     * @return 预约数量
     */
    public int getYZBookNum() {
        return YZBookNum;
    }
    public void setYZBookNum(int yZBookNum) {
        YZBookNum = yZBookNum;
    }

    /**
     * 预约时间
     * @return 预约时间
     */
    public String getBookDate() {
        return BookDate;
    }
    public void setBookDate(String bookDate) {
        BookDate = bookDate;
    }


    public String getBookPhone() {
        return BookPhone;
    }
    public void setBookPhone(String bookPhone) {
        BookPhone = bookPhone;
    }






    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write sequence is the parcel format; the Parcel constructor mirrors it field for
        // field, and reordering or inserting a field on only one side shifts every later value
        // into the wrong field.
        dest.writeString(this.HospId);
        dest.writeString(this.HospName);
        dest.writeString(this.DeptCode);
        dest.writeString(this.DeptName);
        dest.writeString(this.DoctId);
        dest.writeString(this.DoctName);
        dest.writeString(this.PostName);
        dest.writeString(this.DoctUrl);
        dest.writeString(this.DoctDrstr);
        dest.writeString(this.YZDate);
        // writeInt pairs with readInt in the constructor; reading this slot with readString
        // instead would corrupt this and every later value.
        dest.writeInt(this.YZBookNum);
        dest.writeString(this.BookDate);
        dest.writeString(this.BookPhone);
    }

    /**
     * The no-arg constructor leaves every String null and YZBookNum at 0, and gives reflective
     * JSON libraries such as Gson a constructor to call.
     */
    public CampaignYz() {
    }

    protected CampaignYz(Parcel in) {
        this.HospId = in.readString();
        this.HospName = in.readString();
        this.DeptCode = in.readString();
        this.DeptName = in.readString();
        this.DoctId = in.readString();
        this.DoctName = in.readString();
        this.PostName = in.readString();
        this.DoctUrl = in.readString();
        this.DoctDrstr = in.readString();
        this.YZDate = in.readString();
        // Reads the int at the same position it was written, between YZDate and BookDate.
        this.YZBookNum = in.readInt();
        this.BookDate = in.readString();
        this.BookPhone = in.readString();
    }

    /**
     * Found by name by the platform when unparcelling; newArray lets typed arrays of this class be
     * read back.
     */
    public static final Parcelable.Creator<CampaignYz> CREATOR = new Parcelable.Creator<CampaignYz>() {
        @Override
        public CampaignYz createFromParcel(Parcel source) {
            return new CampaignYz(source);
        }

        @Override
        public CampaignYz[] newArray(int size) {
            return new CampaignYz[size];
        }
    };
}
