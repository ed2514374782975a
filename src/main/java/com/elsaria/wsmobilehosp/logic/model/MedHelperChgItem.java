/*
 * Holds one item entry with id, name, description and price. It is grouped by TypeId, the same
 * field name MedHelperTypeModel carries, with plain accessors.
 */
package com.elsaria.wsmobilehosp.logic.model;

/**
 * 特殊用药辅助项目信息类
 */

public class MedHelperChgItem {

    private String TypeId;
    private String ItemId;
    private String ItemName;
    private String ItemDestr;
    /**
     * ItemPrice is text, so any sum or comparison needs the caller to parse it, and a malformed
     * value fails there, not here.
     */
    private String ItemPrice;

    public String getTypeId() {
        return TypeId;
    }

    public void setTypeId(String typeId) {
        TypeId = typeId;
    }

    public String getItemId() {
        return ItemId;
    }

    public void setItemId(String ItemId) {
        this.ItemId = ItemId;
    }

    public String getItemName() {
        return ItemName;
    }

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

    public String getItemDestr() {
        return ItemDestr;
    }

    public void setItemDestr(String ItemDestr) {
        this.ItemDestr = ItemDestr;
    }

    public String getItemPrice() {
        return ItemPrice;
    }

    public void setItemPrice(String ItemPrice) {
        this.ItemPrice = ItemPrice;
    }
}
