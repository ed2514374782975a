package com.elsaria.wsmobilehosp.view.ui.adapter.entity;

/**
 * An item of a BaseMultiItemQuickAdapter; its type picks the row layout.
 */
public interface MultiItemEntity {
    int getItemType();
}
