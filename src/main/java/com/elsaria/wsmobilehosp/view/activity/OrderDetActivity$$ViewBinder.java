/*
 * Binds each view of the order detail layout into the matching package-private field of the
 * activity, and clears those fields again. For each id, bind calls findRequiredView and then
 * castView to convert the result to the field's declared type. The quoted "field '…'" text names
 * that field in the error raised when the id is missing. unbind sets the same eighteen fields back
 * to null, so bind and unbind must be changed together.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The bound T extends the activity, so the same binder also serves any subclass that inherits
 * these fields.
 */
public class OrderDetActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.OrderDetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused as scratch for every lookup; each value is used only until the next
    // findRequiredView call overwrites it.
    View view;
    // This view must exist under source; findRequiredView reports the field description instead of
    // returning null, so every binding below can assume a non-null view.
    view = finder.findRequiredView(source, R.id.toolbarOrderDet, "field 'toolbarOrderDet'");
    target.toolbarOrderDet = finder.castView(view, R.id.toolbarOrderDet, "field 'toolbarOrderDet'");
    view = finder.findRequiredView(source, R.id.textOrderNo, "field 'textOrderNo'");
    target.textOrderNo = finder.castView(view, R.id.textOrderNo, "field 'textOrderNo'");
    view = finder.findRequiredView(source, R.id.textPayStatus, "field 'textPayStatus'");
    target.textPayStatus = finder.castView(view, R.id.textPayStatus, "field 'textPayStatus'");
    view = finder.findRequiredView(source, R.id.textPrstrNo, "field 'textPrstrNo'");
    target.textPrstrNo = finder.castView(view, R.id.textPrstrNo, "field 'textPrstrNo'");
    view = finder.findRequiredView(source, R.id.textOrderStatus, "field 'textOrderStatus'");
    target.textOrderStatus = finder.castView(view, R.id.textOrderStatus, "field 'textOrderStatus'");
    view = finder.findRequiredView(source, R.id.textBackStatus, "field 'textBackStatus'");
    target.textBackStatus = finder.castView(view, R.id.textBackStatus, "field 'textBackStatus'");
    view = finder.findRequiredView(source, R.id.textPayMoney, "field 'textPayMoney'");
    target.textPayMoney = finder.castView(view, R.id.textPayMoney, "field 'textPayMoney'");
    view = finder.findRequiredView(source, R.id.textOrderTime, "field 'textOrderTime'");
    target.textOrderTime = finder.castView(view, R.id.textOrderTime, "field 'textOrderTime'");
    view = finder.findRequiredView(source, R.id.textDrugStore, "field 'textDrugStore'");
    target.textDrugStore = finder.castView(view, R.id.textDrugStore, "field 'textDrugStore'");
    view = finder.findRequiredView(source, R.id.textConsigneeName, "field 'textConsigneeName'");
    target.textConsigneeName = finder.castView(view, R.id.textConsigneeName, "field 'textConsigneeName'");
    view = finder.findRequiredView(source, R.id.textConsigneeAddress, "field 'textConsigneeAddress'");
    target.textConsigneeAddress = finder.castView(view, R.id.textConsigneeAddress, "field 'textConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.btnSelectConsignee, "field 'btnSelectConsignee'");
    target.btnSelectConsignee = finder.castView(view, R.id.btnSelectConsignee, "field 'btnSelectConsignee'");
    view = finder.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layoutAddress, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.listViewDrugs, "field 'listViewDrugs'");
    target.listViewDrugs = finder.castView(view, R.id.listViewDrugs, "field 'listViewDrugs'");
    // The target field is a plain View, so the lookup result is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.view, "field 'view'");
    target.view = view;
    view = finder.findRequiredView(source, R.id.btnOrder1, "field 'btnOrder1'");
    target.btnOrder1 = finder.castView(view, R.id.btnOrder1, "field 'btnOrder1'");
    view = finder.findRequiredView(source, R.id.btnOrder2, "field 'btnOrder2'");
    target.btnOrder2 = finder.castView(view, R.id.btnOrder2, "field 'btnOrder2'");
    view = finder.findRequiredView(source, R.id.layoutFooter, "field 'layoutFooter'");
    target.layoutFooter = finder.castView(view, R.id.layoutFooter, "field 'layoutFooter'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarOrderDet = null;
    target.textOrderNo = null;
    target.textPayStatus = null;
    target.textPrstrNo = null;
    target.textOrderStatus = null;
    target.textBackStatus = null;
    target.textPayMoney = null;
    target.textOrderTime = null;
    target.textDrugStore = null;
    target.textConsigneeName = null;
    target.textConsigneeAddress = null;
    target.btnSelectConsignee = null;
    target.layoutAddress = null;
    target.listViewDrugs = null;
    target.view = null;
    target.btnOrder1 = null;
    target.btnOrder2 = null;
    target.layoutFooter = null;
  }
}
