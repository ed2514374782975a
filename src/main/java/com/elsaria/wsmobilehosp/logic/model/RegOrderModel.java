/*
 * Holds one appointment booking: booking and slot ids, hospital, department and doctor ids and
 * names, doctor photo and title, clinic number range, patient ids, status, visit date and time,
 * and booking time, all as strings with plain accessors. The one method with logic,
 * getBookStatusJudge, turns a status code into Chinese display text. It takes the code as an
 * argument instead of reading BookStatus, so showing this booking's own status means passing in
 * getBookStatus().
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 预约挂号数据
 */
public class RegOrderModel
{
    /**
     * 订单号
     */
    private String BookId;

    /**
     * 号源编号
     */
    private String NumId;

    /**
     * 医院编号
     */
    private String HospId;

    /**
     * 医院名称
     */
    private String HospName;

    /**
     * 科室编号
     */
    private String DeptId;

    /**
     * 科室名称
     */
    private String DeptName;

    /**
     * 医生编号
     */
    private String DoctId;

    /**
     * 医生名称
     */
    private String DoctName;
    
    /**
     * 医生头像
     */
    private String DoctHeadImg;

    /**
     * 医生职称
     */
    private String DoctTitle;

    /**
     * 诊疗号段
     */
    private String ClinNumNo;

    /**
     * 患者ID
     */
    private String PatGetCertNo;

    /**
     * 就诊卡号
     */
    private String PatMzNo;

    /**
     * 预约状态
     */
    private String BookStatus;

    /**
     * 就诊日期
     */
    private String ClinDate;

    /**
     * 就诊时间
     */
    private String ClinTime;

    /**
     * 预约时间
     */
    private String BookDateTime;

    public String getBookId()
    {
        return BookId;
    }

    public void setBookId(String BookId)
    {
        this.BookId = BookId;
    }

    public String getNumId()
    {
        return NumId;
    }

    public void setNumId(String NumId)
    {
        this.NumId = NumId;
    }

    public String getHospId()
    {
        return HospId;
    }

    public void setHospId(String HospId)
    {
        this.HospId = HospId;
    }

    public String getHospName()
    {
        return HospName;
    }

    public void setHospName(String HospName)
    {
        this.HospName = HospName;
    }

    public String getDeptId()
    {
        return DeptId;
    }

    public void setDeptId(String DeptId)
    {
        this.DeptId = DeptId;
    }

    public String getDeptName()
    {
        return DeptName;
    }

    public void setDeptName(String DeptName)
    {
        this.DeptName = DeptName;
    }

    public String getDoctId()
    {
        return DoctId;
    }

    public void setDoctId(String DoctId)
    {
        this.DoctId = DoctId;
    }

    public String getDoctName()
    {
        return DoctName;
    }

    public void setDoctName(String DoctName)
    {
        this.DoctName = DoctName;
    }

    public String getDoctTitle()
    {
        return DoctTitle;
    }

    public void setDoctTitle(String DoctTitle)
    {
        this.DoctTitle = DoctTitle;
    }

    public String getClinNumNo()
    {
        return ClinNumNo;
    }

    public void setClinNumNo(String ClinNumNo)
    {
        this.ClinNumNo = ClinNumNo;
    }

    public String getPatGetCertNo()
    {
        return PatGetCertNo;
    }

    public void setPatGetCertNo(String PatGetCertNo)
    {
        this.PatGetCertNo = PatGetCertNo;
    }

    public String getPatMzNo()
    {
        return PatMzNo;
    }

    public void setPatMzNo(String PatMzNo)
    {
        this.PatMzNo = PatMzNo;
    }

    /**
     * Returns the raw status code; getBookStatusJudge turns it into display text.
     */
    public String getBookStatus()
    {
        return BookStatus;
    }

    public void setBookStatus(String BookStatus)
    {
        this.BookStatus = BookStatus;
    }

    public String getClinDate()
    {
        return ClinDate;
    }

    public void setClinDate(String ClinDate)
    {
        this.ClinDate = ClinDate;
    }

    public String getClinTime()
    {
        return ClinTime;
    }

    public void setClinTime(String ClinTime)
    {
        this.ClinTime = ClinTime;
    }

    public String getBookDateTime()
    {
        return BookDateTime;
    }

    public void setBookDateTime(String BookDateTime)
    {
        this.BookDateTime = BookDateTime;
    }

    public String getDoctHeadImg()
    {
        return DoctHeadImg;
    }

    public void setDoctHeadImg(String DoctHeadImg)
    {
        this.DoctHeadImg = DoctHeadImg;
    }

    /**
     * 对状态值进行判断，输出对应的中文字符
     */
    public String getBookStatusJudge(String bookStatus)
    {
        // Every branch assigns str, including default, so the method always returns a non-null
        // string.
        String str;
        // bookStatus must not be null: a switch on a null String throws NullPointerException
        // instead of reaching default.
        switch (bookStatus)
        {
            // Codes are matched as exact strings, so "1" gives the booking label, but " 1" or "01"
            // fall through to default.
            case "0":
                str = "已取消";
                break;
            case "1":
                str = "预约";
                break;
            case "2":
                str = "去评价";
                break;
            case "3":
                str = "停诊";
                break;
            case "4":
                str = "已过期";
                break;
            case "5":
                str = "确认";
                break;
            // Any code outside "0" to "5", such as "9" or an empty string, gives the same text as
            // "0", so an unknown status reads as cancelled.
            default:
                str = "已取消";
                break;
        }
        return str;
    }

}
