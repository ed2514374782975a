/*
 * Connects the eight view fields of PacsReportDetailActivity, the toolbar and seven text views, to
 * their layout views through ButterKnife and releases them again. bind finds each id in the source
 * and fails with the quoted field name if one is missing, then casts the view to the field's
 * declared type. unbind nulls the same eight fields. The fields are written directly from this
 * same-package class, so the activity must keep them non-private.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class PacsReportDetailActivity$$ViewBinder<T extends PacsReportDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * castView checks each found view against the field's declared type, so a layout view of another
   * type under one of these ids fails during bind rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbarPacsReportDetail, "field 'toolbarPacsReportDetail'");
    target.toolbarPacsReportDetail = finder.castView(view, R.id.toolbarPacsReportDetail, "field 'toolbarPacsReportDetail'");
    view = (View) finder.findRequiredView(source, R.id.textRptNo, "field 'textRptNo'");
    target.textRptNo = finder.castView(view, R.id.textRptNo, "field 'textRptNo'");
    view = (View) finder.findRequiredView(source, R.id.textCheckDateTime, "field 'textCheckDateTime'");
    target.textCheckDateTime = finder.castView(view, R.id.textCheckDateTime, "field 'textCheckDateTime'");
    view = (View) finder.findRequiredView(source, R.id.textCheckItem, "field 'textCheckItem'");
    target.textCheckItem = finder.castView(view, R.id.textCheckItem, "field 'textCheckItem'");
    view = (View) finder.findRequiredView(source, R.id.textCheckPart, "field 'textCheckPart'");
    target.textCheckPart = finder.castView(view, R.id.textCheckPart, "field 'textCheckPart'");
    view = (View) finder.findRequiredView(source, R.id.textCheckSee, "field 'textCheckSee'");
    target.textCheckSee = finder.castView(view, R.id.textCheckSee, "field 'textCheckSee'");
    view = (View) finder.findRequiredView(source, R.id.textCheckConclusion, "field 'textCheckConclusion'");
    target.textCheckConclusion = finder.castView(view, R.id.textCheckConclusion, "field 'textCheckConclusion'");
    view = (View) finder.findRequiredView(source, R.id.textPacsDetalTitle, "field 'textPacsDetalTitle'");
    target.textPacsDetalTitle = finder.castView(view, R.id.textPacsDetalTitle, "field 'textPacsDetalTitle'");
  }

  /**
   * After unbind, any callback that still reaches these fields sees null.
   */
  @Override public void unbind(T target) {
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
