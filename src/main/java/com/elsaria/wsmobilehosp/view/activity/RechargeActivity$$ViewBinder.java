/*
 * Wires the views of RechargeActivity's layout into that activity's annotated fields and releases
 * them again. bind looks up each of the 13 ids in the source, casts the found view to the field's
 * declared type and assigns it. unbind sets the same 13 fields back to null. bind must run before
 * the activity touches any of these fields, which is why RechargeActivity.onCreate calls
 * ButterKnife.bind right after setContentView.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The bound T extends RechargeActivity, so this binder serves that activity or any subclass,
 * writing straight into its package-visible fields.
 */
public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.toolbarRecharge, "field 'toolbarRecharge'");
    target.toolbarRecharge = finder.castView(view, R.id.toolbarRecharge, "field 'toolbarRecharge'");
    view = finder.findRequiredView(source, R.id.btnToRecord, "field 'btnToRecord'");
    target.btnToRecord = finder.castView(view, R.id.btnToRecord, "field 'btnToRecord'");
    view = finder.findRequiredView(source, R.id.textItemName, "field 'textItemName'");
    target.textItemName = finder.castView(view, R.id.textItemName, "field 'textItemName'");
    view = finder.findRequiredView(source, R.id.spinnerItemName, "field 'spinnerItemName'");
    target.spinnerItemName = finder.castView(view, R.id.spinnerItemName, "field 'spinnerItemName'");
    view = finder.findRequiredView(source, R.id.textCardName, "field 'textCardName'");
    target.textCardName = finder.castView(view, R.id.textCardName, "field 'textCardName'");
    view = finder.findRequiredView(source, R.id.spinnerMzCard, "field 'spinnerMzCard'");
    target.spinnerMzCard = finder.castView(view, R.id.spinnerMzCard, "field 'spinnerMzCard'");
    view = finder.findRequiredView(source, R.id.textPatName, "field 'textPatName'");
    target.textPatName = finder.castView(view, R.id.textPatName, "field 'textPatName'");
    view = finder.findRequiredView(source, R.id.textLeftMoney, "field 'textLeftMoney'");
    target.textLeftMoney = finder.castView(view, R.id.textLeftMoney, "field 'textLeftMoney'");
    view = finder.findRequiredView(source, R.id.textRechargeMoney, "field 'textRechargeMoney'");
    target.textRechargeMoney = finder.castView(view, R.id.textRechargeMoney, "field 'textRechargeMoney'");
    view = finder.findRequiredView(source, R.id.btnRecharge, "field 'btnRecharge'");
    target.btnRecharge = finder.castView(view, R.id.btnRecharge, "field 'btnRecharge'");
    view = finder.findRequiredView(source, R.id.textNotMoney, "field 'textNotMoney'");
    target.textNotMoney = finder.castView(view, R.id.textNotMoney, "field 'textNotMoney'");
    view = finder.findRequiredView(source, R.id.textNeedMoney, "field 'textNeedMoney'");
    target.textNeedMoney = finder.castView(view, R.id.textNeedMoney, "field 'textNeedMoney'");
  }

  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.toolbarRecharge = null;
    target.btnToRecord = null;
    target.textItemName = null;
    target.spinnerItemName = null;
    target.textCardName = null;
    target.spinnerMzCard = null;
    target.textPatName = null;
    target.textLeftMoney = null;
    target.textRechargeMoney = null;
    target.btnRecharge = null;
    target.textNotMoney = null;
    target.textNeedMoney = null;
  }
}
