/*
 * Connects the views of the consignee detail screen to the matching fields of
 * ConsigneeDetActivity, and releases them again. ButterKnife calls bind once the layout has been
 * set, passing a Finder and the source to look views up in. Each of the fourteen ids is looked up,
 * cast to the field's declared type and stored on the target. unbind clears the same fields to
 * null so the activity no longer holds its views. The order of the bind steps only decides which
 * missing view is reported first.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * Generic over T so the same binder serves ConsigneeDetActivity and any subclass of it. The fields
 * it writes must stay non-private for these direct assignments to compile.
 */
public class ConsigneeDetActivity$$ViewBinder<T extends ConsigneeDetActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused holder for each looked-up view before it is cast. findRequiredView throws an
    // exception naming the quoted field when an id is absent, so every one of these views must
    // exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.textConsigneeDetTitle, "field 'textConsigneeDetTitle'");
    target.textConsigneeDetTitle = finder.castView(view, R.id.textConsigneeDetTitle, "field 'textConsigneeDetTitle'");
    view = finder.findRequiredView(source, R.id.toolbarConsigneeDet, "field 'toolbarConsigneeDet'");
    target.toolbarConsigneeDet = finder.castView(view, R.id.toolbarConsigneeDet, "field 'toolbarConsigneeDet'");
    view = finder.findRequiredView(source, R.id.textConsigneeNameLabel, "field 'textConsigneeNameLabel'");
    target.textConsigneeNameLabel = finder.castView(view, R.id.textConsigneeNameLabel, "field 'textConsigneeNameLabel'");
    view = finder.findRequiredView(source, R.id.editTextConsigneeName, "field 'editTextConsigneeName'");
    target.editTextConsigneeName = finder.castView(view, R.id.editTextConsigneeName, "field 'editTextConsigneeName'");
    view = finder.findRequiredView(source, R.id.textConsigneePhoneLabel, "field 'textConsigneePhoneLabel'");
    target.textConsigneePhoneLabel = finder.castView(view, R.id.textConsigneePhoneLabel, "field 'textConsigneePhoneLabel'");
    view = finder.findRequiredView(source, R.id.editTextConsigneePhone, "field 'editTextConsigneePhone'");
    target.editTextConsigneePhone = finder.castView(view, R.id.editTextConsigneePhone, "field 'editTextConsigneePhone'");
    view = finder.findRequiredView(source, R.id.textConsigneeProvinceLabel, "field 'textConsigneeProvinceLabel'");
    target.textConsigneeProvinceLabel = finder.castView(view, R.id.textConsigneeProvinceLabel, "field 'textConsigneeProvinceLabel'");
    view = finder.findRequiredView(source, R.id.textConsigneeProvince, "field 'textConsigneeProvince'");
    target.textConsigneeProvince = finder.castView(view, R.id.textConsigneeProvince, "field 'textConsigneeProvince'");
    view = finder.findRequiredView(source, R.id.textConsigneeZipCodeLabel, "field 'textConsigneeZipCodeLabel'");
    target.textConsigneeZipCodeLabel = finder.castView(view, R.id.textConsigneeZipCodeLabel, "field 'textConsigneeZipCodeLabel'");
    view = finder.findRequiredView(source, R.id.editTextConsigneeZipCode, "field 'editTextConsigneeZipCode'");
    target.editTextConsigneeZipCode = finder.castView(view, R.id.editTextConsigneeZipCode, "field 'editTextConsigneeZipCode'");
    view = finder.findRequiredView(source, R.id.textConsigneeAddressLabel, "field 'textConsigneeAddressLabel'");
    target.textConsigneeAddressLabel = finder.castView(view, R.id.textConsigneeAddressLabel, "field 'textConsigneeAddressLabel'");
    view = finder.findRequiredView(source, R.id.editTextConsigneeAddress, "field 'editTextConsigneeAddress'");
    target.editTextConsigneeAddress = finder.castView(view, R.id.editTextConsigneeAddress, "field 'editTextConsigneeAddress'");
    view = finder.findRequiredView(source, R.id.checkboxIsDefaultAddress, "field 'checkboxIsDefaultAddress'");
    target.checkboxIsDefaultAddress = finder.castView(view, R.id.checkboxIsDefaultAddress, "field 'checkboxIsDefaultAddress'");
    view = finder.findRequiredView(source, R.id.btnActionConsignee, "field 'btnActionConsignee'");
    target.btnActionConsignee = finder.castView(view, R.id.btnActionConsignee, "field 'btnActionConsignee'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, in the same order. When a view is added to or removed from
    // the activity, both lists must change together.
    target.textConsigneeDetTitle = null;
    target.toolbarConsigneeDet = null;
    target.textConsigneeNameLabel = null;
    target.editTextConsigneeName = null;
    target.textConsigneePhoneLabel = null;
    target.editTextConsigneePhone = null;
    target.textConsigneeProvinceLabel = null;
    target.textConsigneeProvince = null;
    target.textConsigneeZipCodeLabel = null;
    target.editTextConsigneeZipCode = null;
    target.textConsigneeAddressLabel = null;
    target.editTextConsigneeAddress = null;
    target.checkboxIsDefaultAddress = null;
    target.btnActionConsignee = null;
  }
}
