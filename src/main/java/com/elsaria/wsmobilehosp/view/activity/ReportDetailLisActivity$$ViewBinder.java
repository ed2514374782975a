/*
 * Binds the four widget fields of ReportDetailLisActivity to views found by id, and clears those
 * fields again on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportDetailLisActivity$$ViewBinder<T extends ReportDetailLisActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field is fetched as a required view and then cast to its declared widget type. The
     * quoted text names the field in the error that ButterKnife raises when the view is missing or
     * has another type.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.toolbarReportDetailLis, "field 'toolbarReportDetailLis'");
        target.toolbarReportDetailLis = (Toolbar) finder.castView(view, R.id.toolbarReportDetailLis, "field 'toolbarReportDetailLis'");
        view = (View) finder.findRequiredView(source, R.id.textReportDetailLisTitle, "field 'textReportDetailLisTitle'");
        target.textReportDetailLisTitle = (TextView) finder.castView(view, R.id.textReportDetailLisTitle, "field 'textReportDetailLisTitle'");
        view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
        target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    }

    /**
     * Sets every field that bind assigned back to null, so the activity stops holding the views.
     * The fields must not be used again until bind runs.
     */
    @Override
    public void unbind(T target) {
        target.toolbarReportDetailLis = null;
        target.textReportDetailLisTitle = null;
        target.listView = null;
        target.radioGroup = null;
    }
}
