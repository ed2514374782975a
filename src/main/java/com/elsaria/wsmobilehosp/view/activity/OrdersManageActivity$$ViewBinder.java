/*
 * Binds the view fields of an OrdersManageActivity from its layout and clears them again. bind
 * looks up each of the nine view ids in source through the finder, casts each result to the
 * field's declared type and stores it on target. unbind sets the same nine fields back to null.
 * bind must therefore run before the fields are read, and unbind once they are no longer needed.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class OrdersManageActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.OrdersManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarOrdersManage, "field 'toolbarOrdersManage'");
    target.toolbarOrdersManage = finder.castView(view, R.id.toolbarOrdersManage, "field 'toolbarOrdersManage'");
    view = finder.findRequiredView(source, R.id.radioBtnAllOrders, "field 'radioBtnAllOrders'");
    target.radioBtnAllOrders = finder.castView(view, R.id.radioBtnAllOrders, "field 'radioBtnAllOrders'");
    view = finder.findRequiredView(source, R.id.radioBtnNoPayment, "field 'radioBtnNoPayment'");
    target.radioBtnNoPayment = finder.castView(view, R.id.radioBtnNoPayment, "field 'radioBtnNoPayment'");
    view = finder.findRequiredView(source, R.id.radioBtnNoDeliver, "field 'radioBtnNoDeliver'");
    target.radioBtnNoDeliver = finder.castView(view, R.id.radioBtnNoDeliver, "field 'radioBtnNoDeliver'");
    view = finder.findRequiredView(source, R.id.radioBtnNoReceiving, "field 'radioBtnNoReceiving'");
    target.radioBtnNoReceiving = finder.castView(view, R.id.radioBtnNoReceiving, "field 'radioBtnNoReceiving'");
    view = finder.findRequiredView(source, R.id.radioBtnNoEvaluate, "field 'radioBtnNoEvaluate'");
    target.radioBtnNoEvaluate = finder.castView(view, R.id.radioBtnNoEvaluate, "field 'radioBtnNoEvaluate'");
    view = finder.findRequiredView(source, R.id.radioGroupOrdersManage, "field 'radioGroupOrdersManage'");
    target.radioGroupOrdersManage = finder.castView(view, R.id.radioGroupOrdersManage, "field 'radioGroupOrdersManage'");
    view = finder.findRequiredView(source, R.id.listViewOrders, "field 'listViewOrders'");
    target.listViewOrders = finder.castView(view, R.id.listViewOrders, "field 'listViewOrders'");
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarOrdersManage = null;
    target.radioBtnAllOrders = null;
    target.radioBtnNoPayment = null;
    target.radioBtnNoDeliver = null;
    target.radioBtnNoReceiving = null;
    target.radioBtnNoEvaluate = null;
    target.radioGroupOrdersManage = null;
    target.listViewOrders = null;
    target.mPtrFrame = null;
  }
}
