/*
 * Connects each view field of the report screen to its layout view and later lets go of them. bind
 * looks up every required view by id in the source and casts it into the matching field of the
 * target. unbind nulls the same seven fields. ButterKnife.bind in the activity runs bind, so every
 * id must exist in the inflated layout or the lookup fails.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * QueryReportZyActivity的View绑定
 */
public class QueryReportZyActivity$$ViewBinder<T extends QueryReportZyActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup. Each find-then-cast pair uses one id, and the quoted string
        // names the field for the error message when that view is missing or has the wrong type.
        View view;
        view = finder.findRequiredView(source, R.id.toolbarQueryReportZy, "field 'toolbarQueryReportZy'");
        target.toolbarQueryReportZy = finder.castView(view, R.id.toolbarQueryReportZy, "field 'toolbarQueryReportZy'");
        view = finder.findRequiredView(source, R.id.textZyPatNo, "field 'textZyPatNo'");
        target.textZyPatNo = finder.castView(view, R.id.textZyPatNo, "field 'textZyPatNo'");
        view = finder.findRequiredView(source, R.id.radioBtnLis, "field 'radioBtnLis'");
        target.radioBtnLis = finder.castView(view, R.id.radioBtnLis, "field 'radioBtnLis'");
        view = finder.findRequiredView(source, R.id.radioBtnPacs, "field 'radioBtnPacs'");
        target.radioBtnPacs = finder.castView(view, R.id.radioBtnPacs, "field 'radioBtnPacs'");
        view = finder.findRequiredView(source, R.id.radioGroupReport, "field 'radioGroupReport'");
        target.radioGroupReport = finder.castView(view, R.id.radioGroupReport, "field 'radioGroupReport'");
        view = finder.findRequiredView(source, R.id.listViewLis, "field 'listViewLis'");
        target.listViewLis = finder.castView(view, R.id.listViewLis, "field 'listViewLis'");
        view = finder.findRequiredView(source, R.id.listViewPacs, "field 'listViewPacs'");
        target.listViewPacs = finder.castView(view, R.id.listViewPacs, "field 'listViewPacs'");
    }

    /**
     * Clears exactly the fields that bind sets, so the target no longer holds the views. The
     * fields must not be used again until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.toolbarQueryReportZy = null;
        target.textZyPatNo = null;
        target.radioBtnLis = null;
        target.radioBtnPacs = null;
        target.radioGroupReport = null;
        target.listViewLis = null;
        target.listViewPacs = null;
    }
}
