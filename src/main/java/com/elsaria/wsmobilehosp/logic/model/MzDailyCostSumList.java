/*
 * Pairs a day string with a sum string; both stay as text, so totals or sorting by day need the
 * caller to parse them.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class MzDailyCostSumList {

    private String ChgDay;
    private String ChgSum;

    public String getChgDay() {
        return ChgDay;
    }

    public void setChgDay(String ChgDay) {
        this.ChgDay = ChgDay;
    }

    public String getChgSum() {
        return ChgSum;
    }

    public void setChgSum(String ChgSum) {
        this.ChgSum = ChgSum;
    }
}
