/*
 * Copies each view of the confirm-order layout into the matching field of a ConfirmOrderActivity,
 * and clears those fields again. bind looks up every id with findRequiredView, which fails with
 * the quoted field description if the id is absent, and then castView converts the found view to
 * the field's declared type. unbind sets the same fields back to null so the activity stops
 * holding its views. Both methods name the same fields, so a field added to one must also be added
 * to the other.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The type parameter lets one binder fill any subclass of ConfirmOrderActivity, because it writes
 * only the inherited package-visible fields.
 */
public class ConfirmOrderActivity$$ViewBinder<T extends ConfirmOrderActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object whose view tree is searched; when an activity binds itself, ButterKnife
   * passes that activity, and finder decides how to search it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup: each pair of lines finds a view and then casts it, and
    // the quoted string names the field in any error message.
    View view;
    // The layout must be set before binding, because a missing id throws here rather than leaving
    // the field null.
    view = finder.findRequiredView(source, R.id.toolbarConfirmOrder, "field 'toolbarConfirmOrder'");
    target.toolbarConfirmOrder = finder.castView(view, R.id.toolbarConfirmOrder, "field 'toolbarConfirmOrder'");
    view = finder.findRequiredView(source, R.id.btnAddAddress, "field 'btnAddAddress'");
    target.btnAddAddress = finder.castView(view, R.id.btnAddAddress, "field 'btnAddAddress'");
    view = finder.findRequiredView(source, R.id.layoutAddAddress, "field 'layoutAddAddress'");
    target.layoutAddAddress = finder.castView(view, R.id.layoutAddAddress, "field 'layoutAddAddress'");
    view = finder.findRequiredView(source, R.id.textConsigneeName, "field 'textConsigneeName'");
    target.textConsigneeName = finder.castView(view, R.id.textConsigneeName, "field 'textConsigneeName'");
    view = finder.findRequiredView(source, R.id.textConsigneeAddress, "field 'textConsigneeAddress'");
    target.textConsigneeAddress = finder.castView(view, R.id.textConsigneeAddress, "field 'textConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.btnSelectConsignee, "field 'btnSelectConsignee'");
    target.btnSelectConsignee = finder.castView(view, R.id.btnSelectConsignee, "field 'btnSelectConsignee'");
    view = finder.findRequiredView(source, R.id.layoutAddress, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, R.id.layoutAddress, "field 'layoutAddress'");
    view = finder.findRequiredView(source, R.id.btnNeedInvoice, "field 'btnNeedInvoice'");
    target.btnNeedInvoice = finder.castView(view, R.id.btnNeedInvoice, "field 'btnNeedInvoice'");
    view = finder.findRequiredView(source, R.id.textInvoiceCompany, "field 'textInvoiceCompany'");
    target.textInvoiceCompany = finder.castView(view, R.id.textInvoiceCompany, "field 'textInvoiceCompany'");
    view = finder.findRequiredView(source, R.id.layoutNeedInvoice, "field 'layoutNeedInvoice'");
    target.layoutNeedInvoice = finder.castView(view, R.id.layoutNeedInvoice, "field 'layoutNeedInvoice'");
    view = finder.findRequiredView(source, R.id.textGetMethod, "field 'textGetMethod'");
    target.textGetMethod = finder.castView(view, R.id.textGetMethod, "field 'textGetMethod'");
    view = finder.findRequiredView(source, R.id.btnSelectGetMethod, "field 'btnSelectGetMethod'");
    target.btnSelectGetMethod = finder.castView(view, R.id.btnSelectGetMethod, "field 'btnSelectGetMethod'");
    view = finder.findRequiredView(source, R.id.layoutGetMethod, "field 'layoutGetMethod'");
    target.layoutGetMethod = finder.castView(view, R.id.layoutGetMethod, "field 'layoutGetMethod'");
    view = finder.findRequiredView(source, R.id.textDrugStore, "field 'textDrugStore'");
    target.textDrugStore = finder.castView(view, R.id.textDrugStore, "field 'textDrugStore'");
    view = finder.findRequiredView(source, R.id.btnSelectDrugStore, "field 'btnSelectDrugStore'");
    target.btnSelectDrugStore = finder.castView(view, R.id.btnSelectDrugStore, "field 'btnSelectDrugStore'");
    view = finder.findRequiredView(source, R.id.layoutDrugStore, "field 'layoutDrugStore'");
    target.layoutDrugStore = finder.castView(view, R.id.layoutDrugStore, "field 'layoutDrugStore'");
    view = finder.findRequiredView(source, R.id.textPrstrNo, "field 'textPrstrNo'");
    target.textPrstrNo = finder.castView(view, R.id.textPrstrNo, "field 'textPrstrNo'");
    // The view under this id must really be a ListView, or castView throws with the field
    // description instead of assigning.
    view = finder.findRequiredView(source, R.id.listViewOrder, "field 'listViewOrder'");
    target.listViewOrder = finder.castView(view, R.id.listViewOrder, "field 'listViewOrder'");
    view = finder.findRequiredView(source, R.id.layoutFooter, "field 'layoutFooter'");
    target.layoutFooter = finder.castView(view, R.id.layoutFooter, "field 'layoutFooter'");
    view = finder.findRequiredView(source, R.id.textOrderAmount, "field 'textOrderAmount'");
    target.textOrderAmount = finder.castView(view, R.id.textOrderAmount, "field 'textOrderAmount'");
    view = finder.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm'");
    target.btnConfirm = finder.castView(view, R.id.btnConfirm, "field 'btnConfirm'");
  }

  /**
   * Releases the binding; code that reads any of these fields after this call sees null, so
   * listeners still running must not touch them.
   */
  @Override public void unbind(T target) {
    target.toolbarConfirmOrder = null;
    target.btnAddAddress = null;
    target.layoutAddAddress = null;
    target.textConsigneeName = null;
    target.textConsigneeAddress = null;
    target.btnSelectConsignee = null;
    target.layoutAddress = null;
    target.btnNeedInvoice = null;
    target.textInvoiceCompany = null;
    target.layoutNeedInvoice = null;
    target.textGetMethod = null;
    target.btnSelectGetMethod = null;
    target.layoutGetMethod = null;
    target.textDrugStore = null;
    target.btnSelectDrugStore = null;
    target.layoutDrugStore = null;
    target.textPrstrNo = null;
    target.listViewOrder = null;
    target.layoutFooter = null;
    target.textOrderAmount = null;
    target.btnConfirm = null;
  }
}
