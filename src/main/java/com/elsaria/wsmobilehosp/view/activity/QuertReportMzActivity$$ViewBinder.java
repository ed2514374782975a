/*
 * Fills and clears the @Bind fields of QuertReportMzActivity for ButterKnife. bind looks up each
 * view by its id in the source, casts it to the field's type and stores it on the target, and
 * unbind sets the same fields back to null. Both methods cover the same ten fields, so a view
 * field added to the activity must be added to both.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import com.elsaria.wsmobilehosp.R;

public class QuertReportMzActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.QuertReportMzActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from the layout, so a
   * missing view stops binding at once instead of leaving a null field. castView then checks the
   * found view against the type of the field it is stored in.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.spinnerCard, "field 'spinnerCard'");
    target.spinnerCard = finder.castView(view, R.id.spinnerCard, "field 'spinnerCard'");
    view = finder.findRequiredView(source, R.id.toolbarQueryReportMz, "field 'toolbarQueryReportMz'");
    target.toolbarQueryReportMz = finder.castView(view, R.id.toolbarQueryReportMz, "field 'toolbarQueryReportMz'");
    view = finder.findRequiredView(source, R.id.textBeginDate, "field 'textBeginDate'");
    target.textBeginDate = finder.castView(view, R.id.textBeginDate, "field 'textBeginDate'");
    view = finder.findRequiredView(source, R.id.textFromTo, "field 'textFromTo'");
    target.textFromTo = finder.castView(view, R.id.textFromTo, "field 'textFromTo'");
    view = finder.findRequiredView(source, R.id.textEndDate, "field 'textEndDate'");
    target.textEndDate = finder.castView(view, R.id.textEndDate, "field 'textEndDate'");
    view = finder.findRequiredView(source, R.id.btnSearch, "field 'btnSearch'");
    target.btnSearch = finder.castView(view, R.id.btnSearch, "field 'btnSearch'");
    view = finder.findRequiredView(source, R.id.radioBtnLis, "field 'radioBtnLis'");
    target.radioBtnLis = finder.castView(view, R.id.radioBtnLis, "field 'radioBtnLis'");
    view = finder.findRequiredView(source, R.id.radioBtnPacs, "field 'radioBtnPacs'");
    target.radioBtnPacs = finder.castView(view, R.id.radioBtnPacs, "field 'radioBtnPacs'");
    view = finder.findRequiredView(source, R.id.radioGroupReport, "field 'radioGroupReport'");
    target.radioGroupReport = finder.castView(view, R.id.radioGroupReport, "field 'radioGroupReport'");
    view = finder.findRequiredView(source, R.id.listViewReport, "field 'listViewReport'");
    target.listViewReport = finder.castView(view, R.id.listViewReport, "field 'listViewReport'");
  }

  /**
   * Nulling each field drops the activity's references to its views. Any code that reads these
   * fields after unbinding sees null.
   */
  @Override public void unbind(T target) {
    target.spinnerCard = null;
    target.toolbarQueryReportMz = null;
    target.textBeginDate = null;
    target.textFromTo = null;
    target.textEndDate = null;
    target.btnSearch = null;
    target.radioBtnLis = null;
    target.radioBtnPacs = null;
    target.radioGroupReport = null;
    target.listViewReport = null;
  }
}
