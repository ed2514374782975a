/*
 * Holds one inpatient stay as fifteen string fields: hospital, inpatient number and stay count,
 * patient name, admission and discharge date, department and ward, deposit and charge totals,
 * current state and a payment-allowed flag. toString delegates to ThisApp.gson. Amounts, counts
 * and the flag are all strings, so any arithmetic or yes/no test is left to callers, which must
 * parse the values first.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 住院记录
 */
public class PatZyRecord
{
    /**
     * 医院代码
     */
    private String HospId;

    /**
     * 医院名称
     */
    private String HospName;

    /**
     * 住院号
     */
    private String ZyPatNo;

    /**
     * 住院次数
     */
    private String ZyTimes;

    /**
     * 患者姓名
     */
    private String PatName;

    /**
     * 入院日期
     */
    private String AdmDate;
    
    /**
     * 入院科室
     */
    private String AdmDept;
    
    /**
     * 入院病区
     */
    private String AdmWard;
    
    /**
     * 出院日期
     */
    private String OutDate;

    /**
     * 出院科室
     */
    private String OutDept;

    /**
     * 出院病区
     */
    private String OutWard;

    /**
     * 总预缴金额
     */
    private String DepoSum;

    /**
     * 总费用
     */
    private String ChgSum;

    /**
     * 当前状态
     */
    private String InOutState;

    /**
     * 是否允许缴费
     */
    private String IsCanPos;
    
    /**
     * 打印出来的字符串
     */
    @Override
    public String toString()
    {
        // Produces JSON through the shared Gson instance, so any field policy set on that instance
        // applies here too.
        return ThisApp.gson.toJson(this);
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

    public String getZyPatNo()
    {
        return ZyPatNo;
    }

    public void setZyPatNo(String ZyPatNo)
    {
        this.ZyPatNo = ZyPatNo;
    }

    /**
     * The stay count comes back as the string it was given, e.g. "2", not as an int; compare it
     * numerically only after parsing.
     */
    public String getZyTimes()
    {
        return ZyTimes;
    }

    public void setZyTimes(String ZyTimes)
    {
        this.ZyTimes = ZyTimes;
    }

    public String getPatName()
    {
        return PatName;
    }

    public void setPatName(String PatName)
    {
        this.PatName = PatName;
    }

    public String getAdmDate()
    {
        return AdmDate;
    }

    public void setAdmDate(String AdmDate)
    {
        this.AdmDate = AdmDate;
    }

    public String getAdmDept()
    {
        return AdmDept;
    }

    public void setAdmDept(String AdmDept)
    {
        this.AdmDept = AdmDept;
    }

    public String getAdmWard()
    {
        return AdmWard;
    }

    public void setAdmWard(String AdmWard)
    {
        this.AdmWard = AdmWard;
    }

    /**
     * The discharge fields are plain strings with no check against the admission fields.
     */
    public String getOutDate()
    {
        return OutDate;
    }

    public void setOutDate(String OutDate)
    {
        this.OutDate = OutDate;
    }

    public String getOutDept()
    {
        return OutDept;
    }

    public void setOutDept(String OutDept)
    {
        this.OutDept = OutDept;
    }

    public String getOutWard()
    {
        return OutWard;
    }

    public void setOutWard(String OutWard)
    {
        this.OutWard = OutWard;
    }

    /**
     * The deposit total is a string, so working out a balance needs both totals parsed first; for
     * example "5000.00" less a ChgSum of "3200.50" gives 1799.50.
     */
    public String getDepoSum()
    {
        return DepoSum;
    }

    public void setDepoSum(String DepoSum)
    {
        this.DepoSum = DepoSum;
    }

    public String getChgSum()
    {
        return ChgSum;
    }

    public void setChgSum(String ChgSum)
    {
        this.ChgSum = ChgSum;
    }

    public String getInOutState()
    {
        return InOutState;
    }

    public void setInOutState(String InOutState)
    {
        this.InOutState = InOutState;
    }

    /**
     * Returned raw; the class defines no mapping from its values to true or false.
     */
    public String getIsCanPos()
    {
        return IsCanPos;
    }

    public void setIsCanPos(String IsCanPos)
    {
        this.IsCanPos = IsCanPos;
    }
}
