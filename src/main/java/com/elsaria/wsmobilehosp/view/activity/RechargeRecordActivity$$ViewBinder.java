/*
 * Binds the toolbar, loading layout and load-more list of RechargeRecordActivity to their views by
 * id, and nulls them on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class RechargeRecordActivity$$ViewBinder<T extends RechargeRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails, naming the field, when the id is missing from the source, and castView
   * converts the view to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarRechargeRecord, "field 'toolbarRechargeRecord'");
    target.toolbarRechargeRecord = finder.castView(view, R.id.toolbarRechargeRecord, "field 'toolbarRechargeRecord'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
    view = finder.findRequiredView(source, R.id.listViewRechargeRecord, "field 'listViewRechargeRecord'");
    target.listViewRechargeRecord = finder.castView(view, R.id.listViewRechargeRecord, "field 'listViewRechargeRecord'");
  }

  /**
   * Setting the three fields to null releases the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.toolbarRechargeRecord = null;
    target.loadingLayout = null;
    target.listViewRechargeRecord = null;
  }
}
