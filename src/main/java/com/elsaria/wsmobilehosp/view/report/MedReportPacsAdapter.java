package com.elsaria.wsmobilehosp.view.report;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportPacsData;
import com.elsaria.wsmobilehosp.logic.model.MedReportPacsModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseMultiItemQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;
import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 检查报告适配器
 */
public class MedReportPacsAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity,BaseViewHolder> {
    /**
     * Records whether the last type-1 row bound was the doctor row. The first type-1 item in the
     * data gets the doctor, every later one gets the summary.
     */
    boolean firstDoctorItem = true;

    private boolean isFirstDoctorItem(BaseViewHolder helper) {
        int position = helper.getLayoutPosition();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i) instanceof MedReportPacsData) return i == position;
        }
        return false;
    }

    public MedReportPacsAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 items must be MedReportPacsModel and type 1 items MedReportPacsData, or the casts
        // in convert throw.
        addItemType(0,R.layout.layout_item_report_pacs);
        addItemType(1,R.layout.layout_item_report_pacs_end);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity wrapper) {
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.textReportPacsName, ((MedReportPacsModel) wrapper).getItemName())
                      .setText(R.id.textReportPacsResult, ((MedReportPacsModel) wrapper).getItemResult());
                break;
            case 1:
                // Which text appears depends on the item's position in the data, not on bind order.
                firstDoctorItem = isFirstDoctorItem(helper);
                if(firstDoctorItem) {
                    helper.setText(R.id.textReportPacsSum, ((MedReportPacsData) wrapper).getDoctor())
                            .setText(R.id.textReportPacsHead, "医生");
                    firstDoctorItem = false;
                }
                else {
                    helper.setText(R.id.textReportPacsSum, ((MedReportPacsData) wrapper).getDeptSummary())
                            .setText(R.id.textReportPacsHead, "小结");
                }
                break;
        }
    }
}
