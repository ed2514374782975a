/*
 * Binds each report department model to a row of the layout passed in, showing its department name
 * in the textReportPacsName view.
 */
package com.elsaria.wsmobilehosp.view.report;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportDeptModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 报告科室列表适配器
 */
public class MedReportDeptAdapter extends BaseQuickAdapter<MedReportDeptModel, BaseViewHolder> {
    public MedReportDeptAdapter(int layoutResId, List<MedReportDeptModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedReportDeptModel wrapper) {
        // The row layout must contain textReportPacsName, the view that receives the name.
        helper.setText(R.id.textReportPacsName, wrapper.getDeptName());
    }

    @Override
    public void a(BaseQuickAdapter.a listener) {
        super.a(listener);
    }
}
