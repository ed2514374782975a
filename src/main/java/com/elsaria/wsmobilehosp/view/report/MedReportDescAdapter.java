/*
 * Fills each row from a report description model: the guide title goes to the analysis title view
 * and the guide content to the analysis content view.
 */
package com.elsaria.wsmobilehosp.view.report;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportDescModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 报告健康小贴士<br>
 */
public class MedReportDescAdapter extends BaseQuickAdapter<MedReportDescModel, BaseViewHolder> {
    public MedReportDescAdapter(int layoutResId, List<MedReportDescModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedReportDescModel wrapper) {
        // setText returns the helper, which lets both fields of one row be set in a single chain.
        helper.setText(R.id.textReportAnalysisTitle, wrapper.getGuideTitle())
                .setText(R.id.textReportAnalysisContent, wrapper.getGuideContent());
    }
}
