/*
 * Describes one charge line entirely in strings, including its price, count and sum, so no
 * arithmetic happens in this class.
 */
package com.elsaria.wsmobilehosp.logic.model;

public class MzDailyCostDetailList {
    /**
     * Same field name as in MzDailyCostList, which groups rows of this type.
     */
    private String ChgDTime;
    private String ItemName;
    private String ItemSpec;
    private String ItemUnit;
    /**
     * Price, count and sum are all text, so a caller must parse them first; for example, "2.50"
     * times "3" cannot be computed without converting both.
     */
    private String ChgPrice;
    private String ChgCount;
    private String ChgSum;

    public String getChgDTime() {
        return ChgDTime;
    }

    public void setChgDTime(String ChgDTime) {
        this.ChgDTime = ChgDTime;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public String getItemSpec() {
        return ItemSpec;
    }

    public void setItemSpec(String ItemSpec) {
        this.ItemSpec = ItemSpec;
    }

    public String getItemUnit() {
        return ItemUnit;
    }

    public void setItemUnit(String ItemUnit) {
        this.ItemUnit = ItemUnit;
    }

    public String getChgPrice() {
        return ChgPrice;
    }

    public void setChgPrice(String ChgPrice) {
        this.ChgPrice = ChgPrice;
    }

    public String getChgCount() {
        return ChgCount;
    }

    public void setChgCount(String ChgCount) {
        this.ChgCount = ChgCount;
    }

    public String getChgSum() {
        return ChgSum;
    }

    public void setChgSum(String ChgSum) {
        this.ChgSum = ChgSum;
    }
}
