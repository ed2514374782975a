/*
 * Shows health tips as a two-level list. Type 0 rows are MedReportDescHead headers showing a title
 * and an icon that reflects whether they are expanded. Type 1 rows are MedReportDescModel entries
 * whose icon changes on the entry flagged as the end. The view type chooses both the layout and
 * the cast in convert, so each item's type must match its class.
 */
package com.elsaria.wsmobilehosp.view.report;

import android.view.View;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportDescHead;
import com.elsaria.wsmobilehosp.logic.model.MedReportDescModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseMultiItemQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;
import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 报告健康小贴士<br>
 */
public class MedReportHealthAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Holds the view of the most recently bound header row; with several headers it is whichever
     * bound last, and it stays null until a header is bound.
     */
    public View headerView;

    public MedReportHealthAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(0, R.layout.layout_item_report_health_lv0); // 第一层
        addItemType(1, R.layout.layout_item_report_health_lv1); // 第二层
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity wrapper) {
        switch (helper.getItemViewType()) {
            case 0:
                // Throws ClassCastException if an item reporting type 0 is not a
                // MedReportDescHead.
                final MedReportDescHead lv0 = (MedReportDescHead) wrapper;
                helper.setText(R.id.textHealthTitle, lv0.getTitle())
                        .setImageResource(R.id.imgHealthHead0, lv0.isExpanded() ? R.mipmap.ic_report_health2 : R.mipmap.ic_report_health5);
                headerView = helper.itemView;
                break;
            case 1:
                final MedReportDescModel lv1 = (MedReportDescModel) wrapper;
                // An entry with isEnd() true gets ic_report_health3 and every other entry
                // ic_report_health2.
                helper.setText(R.id.textHealthList, lv1.getGuideTitle())
                        .setImageResource(R.id.imgHealthHead, lv1.isEnd() ? R.mipmap.ic_report_health3 : R.mipmap.ic_report_health2);
                break;
        }
    }

    @Override
    public void a(BaseQuickAdapter.a listener) {
        super.a(listener);
    }
}
