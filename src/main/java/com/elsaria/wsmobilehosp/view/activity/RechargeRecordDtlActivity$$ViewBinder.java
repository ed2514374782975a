/*
 * Connects RechargeRecordDtlActivity's ten view fields to the views in its inflated layout through
 * ButterKnife's Finder, and clears them again on unbind. bind looks up each id as a required view,
 * casts it to the field's declared type and assigns it to the field. unbind sets the same fields
 * to null so the activity stops holding the views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class RechargeRecordDtlActivity$$ViewBinder<T extends RechargeRecordDtlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first requires the id to exist in source and then casts the view to the
   * field's declared type. A missing or mistyped view throws with the quoted field description.
   * Fields are bound in order, so the first failure leaves the later fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarRechargeRecordDtl, "field 'toolbarRechargeRecordDtl'");
    target.toolbarRechargeRecordDtl = finder.castView(view, R.id.toolbarRechargeRecordDtl, "field 'toolbarRechargeRecordDtl'");
    view = finder.findRequiredView(source, R.id.textCashSum, "field 'textCashSum'");
    target.textCashSum = finder.castView(view, R.id.textCashSum, "field 'textCashSum'");
    view = finder.findRequiredView(source, R.id.textCashItem, "field 'textCashItem'");
    target.textCashItem = finder.castView(view, R.id.textCashItem, "field 'textCashItem'");
    view = finder.findRequiredView(source, R.id.textHospName, "field 'textHospName'");
    target.textHospName = finder.castView(view, R.id.textHospName, "field 'textHospName'");
    view = finder.findRequiredView(source, R.id.textCashStatus, "field 'textCashStatus'");
    target.textCashStatus = finder.castView(view, R.id.textCashStatus, "field 'textCashStatus'");
    view = finder.findRequiredView(source, R.id.textCashTime, "field 'textCashTime'");
    target.textCashTime = finder.castView(view, R.id.textCashTime, "field 'textCashTime'");
    view = finder.findRequiredView(source, R.id.textPayMethod, "field 'textPayMethod'");
    target.textPayMethod = finder.castView(view, R.id.textPayMethod, "field 'textPayMethod'");
    view = finder.findRequiredView(source, R.id.textBankPayNo, "field 'textBankPayNo'");
    target.textBankPayNo = finder.castView(view, R.id.textBankPayNo, "field 'textBankPayNo'");
    view = finder.findRequiredView(source, R.id.textOrderNo, "field 'textOrderNo'");
    target.textOrderNo = finder.castView(view, R.id.textOrderNo, "field 'textOrderNo'");
    view = finder.findRequiredView(source, R.id.btnRefund, "field 'btnRefund'");
    target.btnRefund = finder.castView(view, R.id.btnRefund, "field 'btnRefund'");
  }

  /**
   * Nulls exactly the ten fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.toolbarRechargeRecordDtl = null;
    target.textCashSum = null;
    target.textCashItem = null;
    target.textHospName = null;
    target.textCashStatus = null;
    target.textCashTime = null;
    target.textPayMethod = null;
    target.textBankPayNo = null;
    target.textOrderNo = null;
    target.btnRefund = null;
  }
}
