/*
 * Connects the eight view fields of ReportDetailPacsActivity to their layout views and clears them
 * again. bind looks up each id through the Finder, casts the found view to the field's declared
 * type and assigns it to the target. unbind sets the same eight fields back to null so the target
 * keeps no view references. bind has to run after the activity's layout is set, because every
 * lookup is a required one.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportDetailPacsActivity$$ViewBinder<T extends ReportDetailPacsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string names the field, so a failed lookup or cast can report which
        // binding broke. The single view local is reused for each find-and-cast pair.
        view = finder.findRequiredView(source, R.id.toolbarPacsReportDetail, "field 'toolbarPacsReportDetail'");
        target.toolbarPacsReportDetail = finder.castView(view, R.id.toolbarPacsReportDetail, "field 'toolbarPacsReportDetail'");
        view = finder.findRequiredView(source, R.id.textRptNo, "field 'textRptNo'");
        target.textRptNo = finder.castView(view, R.id.textRptNo, "field 'textRptNo'");
        view = finder.findRequiredView(source, R.id.textCheckDateTime, "field 'textCheckDateTime'");
        target.textCheckDateTime = finder.castView(view, R.id.textCheckDateTime, "field 'textCheckDateTime'");
        view = finder.findRequiredView(source, R.id.textCheckItem, "field 'textCheckItem'");
        target.textCheckItem = finder.castView(view, R.id.textCheckItem, "field 'textCheckItem'");
        view = finder.findRequiredView(source, R.id.textCheckPart, "field 'textCheckPart'");
        target.textCheckPart = finder.castView(view, R.id.textCheckPart, "field 'textCheckPart'");
        view = finder.findRequiredView(source, R.id.textCheckSee, "field 'textCheckSee'");
        target.textCheckSee = finder.castView(view, R.id.textCheckSee, "field 'textCheckSee'");
        view = finder.findRequiredView(source, R.id.textCheckConclusion, "field 'textCheckConclusion'");
        target.textCheckConclusion = finder.castView(view, R.id.textCheckConclusion, "field 'textCheckConclusion'");
        view = finder.findRequiredView(source, R.id.textPacsDetalTitle, "field 'textPacsDetalTitle'");
        target.textPacsDetalTitle = finder.castView(view, R.id.textPacsDetalTitle, "field 'textPacsDetalTitle'");
    }

    /**
     * Nulls exactly the fields that bind assigns. A field added to bind needs a matching line
     * here.
     */
    @Override
    public void unbind(T target) {
        target.toolbarPacsReportDetail = null;
        target.textRptNo = null;
        target.textCheckDateTime = null;
        target.textCheckItem = null;
        target.textCheckPart = null;
        target.textCheckSee = null;
        target.textCheckConclusion = null;
        target.textPacsDetalTitle = null;
    }
}
