/*
 * Holds one row as item code, name and result text, and identifies itself as a row to
 * MultiItemEntity.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

/**
 *子布项列表
 */

public class MedReportPacsModel implements MultiItemEntity {
    private String ItemCode;
    private String ItemName;
    private String ItemResult;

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

    @Override
    public int getItemType() {
        // Returns 0, the row value also used by MedReportLisModel; group classes return 1.
        return 0;
    }
}
