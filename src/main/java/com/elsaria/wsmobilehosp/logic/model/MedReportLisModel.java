/*
 * Holds one row of a report group as strings: code, name, result, level, range and units. It
 * identifies itself as a row through MultiItemEntity.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

/**
 * 子布项列表
 */

public class MedReportLisModel implements MultiItemEntity {
    private String ItemCode;
    private String ItemName;
    private String ItemResult;
    /**
     * ItemLevel and ItemRange are plain text; nothing here checks ItemResult against the range or
     * computes the level.
     */
    private String ItemLevel;
    private String ItemRange;
    private String ItemUnits;

    public String getItemCode() {
        return ItemCode;
    }

    public void setItemCode(String itemCode) {
        ItemCode = itemCode;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public String getItemResult() {
        return ItemResult;
    }

    public void setItemResult(String itemResult) {
        ItemResult = itemResult;
    }

    public String getItemLevel() {
        return ItemLevel;
    }

    public void setItemLevel(String itemLevel) {
        ItemLevel = itemLevel;
    }

    public String getItemRange() {
        return ItemRange;
    }

    public void setItemRange(String itemRange) {
        ItemRange = itemRange;
    }

    public String getItemUnits() {
        return ItemUnits;
    }

    public void setItemUnits(String itemUnits) {
        ItemUnits = itemUnits;
    }

    @Override
    public int getItemType() {
        // Returns 0, which sets rows apart from the group objects MedReportLisData and
        // MedReportPacsData, which both return 1.
        return 0;
    }
}
