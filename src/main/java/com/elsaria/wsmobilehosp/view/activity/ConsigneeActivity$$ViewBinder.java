/*
 * Connects ConsigneeActivity's toolbar, list and add-button fields to their layout views in bind,
 * and nulls the same three fields in unbind. bind fails with an error naming the field when a
 * required view is missing or of the wrong type. It must run after the layout has been set.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import com.elsaria.wsmobilehosp.R;

public class ConsigneeActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.ConsigneeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarConsignee, "field 'toolbarConsignee'");
    target.toolbarConsignee = finder.castView(view, R.id.toolbarConsignee, "field 'toolbarConsignee'");
    view = finder.findRequiredView(source, R.id.listViewConsignee, "field 'listViewConsignee'");
    target.listViewConsignee = finder.castView(view, R.id.listViewConsignee, "field 'listViewConsignee'");
    view = finder.findRequiredView(source, R.id.btnAddConsignee, "field 'btnAddConsignee'");
    target.btnAddConsignee = finder.castView(view, R.id.btnAddConsignee, "field 'btnAddConsignee'");
  }

  @Override public void unbind(T target) {
    target.toolbarConsignee = null;
    target.listViewConsignee = null;
    target.btnAddConsignee = null;
  }
}
