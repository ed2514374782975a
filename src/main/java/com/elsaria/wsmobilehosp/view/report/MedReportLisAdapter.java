/*
 * Renders lab results as two kinds of rows. Type 0 rows show one test item's name, result,
 * reference range, units and a low or high marker. Type 1 rows show the report date, application
 * date and doctor. Null text becomes an empty string on item rows and the placeholder 无 after the
 * label on type 1 rows, so no field ever shows the word null. Each item's view type must match its
 * class, because convert casts by type.
 */
package com.elsaria.wsmobilehosp.view.report;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.logic.model.MedReportLisData;
import com.elsaria.wsmobilehosp.logic.model.MedReportLisModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseMultiItemQuickAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseViewHolder;
import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;

import java.util.List;

/**
 * 检验报告适配器<br>
 */
public class MedReportLisAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public MedReportLisAdapter(List<MultiItemEntity> data) {
        super(data);
        // Type 0 uses the item layout and type 1 the end layout; these numbers are the cases
        // switched on in convert.
        addItemType(0, R.layout.layout_item_report_lis); // 第一层
        addItemType(1, R.layout.layout_item_report_lis_end); // 第二层
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity wrapper) {
        switch (helper.getItemViewType()) {
            case 0:
                // Each null field maps to "", so an item with no units shows a blank units cell.
                helper.setText(R.id.textReportLisName, ((MedReportLisModel) wrapper).getItemName() == null ? "" : ((MedReportLisModel) wrapper).getItemName())
                        .setText(R.id.textReportLisResult, ((MedReportLisModel) wrapper).getItemResult() == null ? "" : ((MedReportLisModel) wrapper).getItemResult())
                        .setText(R.id.textReportLisRange, ((MedReportLisModel) wrapper).getItemRange() == null ? "" : ((MedReportLisModel) wrapper).getItemRange())
                        .setText(R.id.textReportLisUnits, ((MedReportLisModel) wrapper).getItemUnits() == null ? "" : ((MedReportLisModel) wrapper).getItemUnits());
                // Hides the icon first because rows are recycled: without this, a row could keep
                // the marker of an earlier item when its new item has a null level.
                helper.setVisible(R.id.imgReportLisState, false);
                if (((MedReportLisModel) wrapper).getItemLevel() != null) {
                    // L shows the low icon, H shows the high icon, and N hides the icon. A null or
                    // any other code leaves the icon hidden.
                    switch (((MedReportLisModel) wrapper).getItemLevel()) {
                        case "L": // 偏低
                            helper.setImageResource(R.id.imgReportLisState, R.mipmap.ic_report_lis_low)
                                    .setVisible(R.id.imgReportLisState, true);
                            break;
                        case "N": // 正常
                            helper.setVisible(R.id.imgReportLisState, false);
                            break;
                        case "H": // 偏高
                            helper.setImageResource(R.id.imgReportLisState, R.mipmap.ic_report_lis_high)
                                    .setVisible(R.id.imgReportLisState, true);
                            break;
                    }
                }
                break;
            case 1:
                // Each line carries a label prefix; for example, a null doctor gives 医生：无, while a
                // doctor value X gives 医生：X.
                helper.setText(R.id.textReportLisDate, ((MedReportLisData) wrapper).getRptDate() == null ? "报告日期：无" : "报告日期：" + ((MedReportLisData) wrapper).getRptDate())
                        .setText(R.id.textReportLisApplyDate, ((MedReportLisData) wrapper).getApplyDate() == null ? "申请日期：无" : "申请日期：" + ((MedReportLisData) wrapper).getApplyDate())
                        .setText(R.id.textReportLisDoct, ((MedReportLisData) wrapper).getDoctor() == null ? "医生：无" : "医生：" + ((MedReportLisData) wrapper).getDoctor());
                break;
        }
    }
}
