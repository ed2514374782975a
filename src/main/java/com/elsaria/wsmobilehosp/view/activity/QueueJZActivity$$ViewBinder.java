/*
 * Binds the six view fields of QueueJZActivity to their layout views by id and sets them back to
 * null on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class QueueJZActivity$$ViewBinder<T extends QueueJZActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is filled in two steps: findRequiredView looks the id up in the source and fails
   * with the quoted field name if it is absent, then castView casts the found view to the field's
   * declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.layoutNoData, "field 'layoutNoData'");
    target.layoutNoData = finder.castView(view, R.id.layoutNoData, "field 'layoutNoData'");
    view = finder.findRequiredView(source, R.id.layoutAppointInfo, "field 'layoutAppointInfo'");
    target.layoutAppointInfo = finder.castView(view, R.id.layoutAppointInfo, "field 'layoutAppointInfo'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
  }

  /**
   * Nulling every bound field drops the activity's references to its views, so they are not kept
   * after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.spinner = null;
    target.layoutNoData = null;
    target.layoutAppointInfo = null;
    target.mPtrFrame = null;
    target.listView = null;
  }
}
