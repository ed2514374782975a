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
     * Only the first type-1 row this adapter ever binds gets the doctor. Every later one gets the
     * summary, because nothing in this class sets the flag back to true.
     */
    boolean firstDoctorItem = true;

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
                // Which text appears depends on bind order, not on position, so a rebound row may
                // show the other text.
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
