package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

/**
 * 说明标题: the head row (view type 0) above the MedReportDescModel rows of a health report.
 */
public class MedReportDescHead implements MultiItemEntity {
    private String Title;
    private boolean expanded;

    public String getTitle() {
        return Title;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public int getItemType() {
        return 0;
    }
}
