/*
 * Binds the six views of PrstrInfoActivity to its fields: bind finds each id in source, casts the
 * view to the field's type and assigns it, and unbind sets the same six fields to null.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class PrstrInfoActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.PrstrInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs from ButterKnife.bind(this) after setContentView in onCreate; an id missing from the
   * layout makes findRequiredView throw with the quoted field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarPrstrInfo, "field 'toolbarPrstrInfo'");
    target.toolbarPrstrInfo = finder.castView(view, R.id.toolbarPrstrInfo, "field 'toolbarPrstrInfo'");
    view = finder.findRequiredView(source, R.id.textBeginDate, "field 'textBeginDate'");
    target.textBeginDate = finder.castView(view, R.id.textBeginDate, "field 'textBeginDate'");
    view = finder.findRequiredView(source, R.id.textEndDate, "field 'textEndDate'");
    target.textEndDate = finder.castView(view, R.id.textEndDate, "field 'textEndDate'");
    view = finder.findRequiredView(source, R.id.imgSearchOrders, "field 'imgSearchOrders'");
    target.imgSearchOrders = finder.castView(view, R.id.imgSearchOrders, "field 'imgSearchOrders'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Nulling these fields drops the references the activity holds to the views.
   */
  @Override public void unbind(T target) {
    target.toolbarPrstrInfo = null;
    target.textBeginDate = null;
    target.textEndDate = null;
    target.imgSearchOrders = null;
    target.tabs = null;
    target.pager = null;
  }
}
