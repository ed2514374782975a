/*
 * Lists physical exam reports, one row per model, showing the exam number with its visit count,
 * the report date and the patient name.
 */
package com.elsaria.wsmobilehosp.view.report;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportListModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;

import java.util.List;

/**
 * 体检报告列表适配器<br>
 */
public class MedReportListAdapter extends BaseQuickAdapter<MedReportListModel, BaseViewHolder> {
    public MedReportListAdapter(int layoutResId, List<MedReportListModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedReportListModel wrapper) {
        // For PEId P1 and PETimes 2 the first line reads 体检号：P1（第2次）; a null in either value is
        // printed as null by the string concatenation.
        helper.setText(R.id.textMedicalNo, "体检号：" + wrapper.getPEId() + "（第" + wrapper.getPETimes() + "次）")
                .setText(R.id.textMedicalDate, wrapper.getRptDate())
                .setText(R.id.textMedicalName, wrapper.getPatName());
    }

    @Override
    public void a(BaseQuickAdapter.a listener) {
        super.a(listener);
    }
}
