/*
 * Holds one guide entry as a title and content pair, plus an isEnd flag, and takes part in
 * multi-item lists through MultiItemEntity.
 */
package com.elsaria.wsmobilehosp.logic.model;

import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

/**
 * 说明项
 */

public class MedReportDescModel implements MultiItemEntity {
    private String GuideTitle;
    private String GuideContent;
    /**
     * isEnd defaults to false; the accessors follow the boolean bean style isEnd and setEnd.
     */
    private boolean isEnd;

    public String getGuideTitle() {
        return GuideTitle;
    }

    public void setGuideTitle(String guideTitle) {
        GuideTitle = guideTitle;
    }

    public String getGuideContent() {
        return GuideContent;
    }

    public void setGuideContent(String guideContent) {
        GuideContent = guideContent;
    }

    @Override
    public int getItemType() {
        // Always reports item type 1, the same value MedReportLisData and MedReportPacsData
        // return, while their child item classes return 0.
        return 1;
    }

    public boolean isEnd() {
        return isEnd;
    }

    public void setEnd(boolean end) {
        isEnd = end;
    }
}
