/*
 * Wires each of the twenty view fields of a RegisterActivity to the widget with the matching
 * resource id, and clears them again. bind looks up each id in the source through the finder,
 * which fails with the quoted field description when a view is absent. It then casts the view to
 * the field's declared type and stores it on the target. unbind sets the same fields back to null
 * so the activity stops referencing its views. bind needs an inflated layout, and the fields hold
 * views only between bind and unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * Sits in the activity's package because the fields it writes are package-private; T lets the same
 * binder serve RegisterActivity or a subclass of it.
 */
public class RegisterActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines looks up one required view, then casts it to the type of the field it is
    // assigned to.
    view = finder.findRequiredView(source, R.id.btnToQRCode, "field 'btnToQRCode'");
    target.btnToQRCode = finder.castView(view, R.id.btnToQRCode, "field 'btnToQRCode'");
    view = finder.findRequiredView(source, R.id.toolbarRegister, "field 'toolbarRegister'");
    target.toolbarRegister = finder.castView(view, R.id.toolbarRegister, "field 'toolbarRegister'");
    view = finder.findRequiredView(source, R.id.textPhone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.textPhone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.imgClearPhone, "field 'imgClearPhone'");
    target.imgClearPhone = finder.castView(view, R.id.imgClearPhone, "field 'imgClearPhone'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.textPwd, "field 'textPwd'");
    target.textPwd = finder.castView(view, R.id.textPwd, "field 'textPwd'");
    view = finder.findRequiredView(source, R.id.imgClearPwd, "field 'imgClearPwd'");
    target.imgClearPwd = finder.castView(view, R.id.imgClearPwd, "field 'imgClearPwd'");
    view = finder.findRequiredView(source, R.id.relativeLayout2, "field 'relativeLayout2'");
    target.relativeLayout2 = finder.castView(view, R.id.relativeLayout2, "field 'relativeLayout2'");
    view = finder.findRequiredView(source, R.id.textConfirmPwd, "field 'textConfirmPwd'");
    target.textConfirmPwd = finder.castView(view, R.id.textConfirmPwd, "field 'textConfirmPwd'");
    view = finder.findRequiredView(source, R.id.imgClearConfirmPwd, "field 'imgClearConfirmPwd'");
    target.imgClearConfirmPwd = finder.castView(view, R.id.imgClearConfirmPwd, "field 'imgClearConfirmPwd'");
    view = finder.findRequiredView(source, R.id.relativeLayout3, "field 'relativeLayout3'");
    target.relativeLayout3 = finder.castView(view, R.id.relativeLayout3, "field 'relativeLayout3'");
    // view2 is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view2 = view;
    view = finder.findRequiredView(source, R.id.textCheckNum, "field 'textCheckNum'");
    target.textCheckNum = finder.castView(view, R.id.textCheckNum, "field 'textCheckNum'");
    view = finder.findRequiredView(source, R.id.imgClearCheckNum, "field 'imgClearCheckNum'");
    target.imgClearCheckNum = finder.castView(view, R.id.imgClearCheckNum, "field 'imgClearCheckNum'");
    view = finder.findRequiredView(source, R.id.timeButton, "field 'timeButton'");
    target.timeButton = finder.castView(view, R.id.timeButton, "field 'timeButton'");
    view = finder.findRequiredView(source, R.id.relativeLayout4, "field 'relativeLayout4'");
    target.relativeLayout4 = finder.castView(view, R.id.relativeLayout4, "field 'relativeLayout4'");
    view = finder.findRequiredView(source, R.id.textRecommendId, "field 'textRecommendId'");
    target.textRecommendId = finder.castView(view, R.id.textRecommendId, "field 'textRecommendId'");
    view = finder.findRequiredView(source, R.id.checkboxAgreeProtocol, "field 'checkboxAgreeProtocol'");
    target.checkboxAgreeProtocol = finder.castView(view, R.id.checkboxAgreeProtocol, "field 'checkboxAgreeProtocol'");
    view = finder.findRequiredView(source, R.id.textProtocol, "field 'textProtocol'");
    target.textProtocol = finder.castView(view, R.id.textProtocol, "field 'textProtocol'");
    view = finder.findRequiredView(source, R.id.btnRegister, "field 'btnRegister'");
    target.btnRegister = finder.castView(view, R.id.btnRegister, "field 'btnRegister'");
  }

  @Override
  public void unbind(T target) {
    target.btnToQRCode = null;
    target.toolbarRegister = null;
    target.textPhone = null;
    target.imgClearPhone = null;
    target.relativeLayout = null;
    target.textPwd = null;
    target.imgClearPwd = null;
    target.relativeLayout2 = null;
    target.textConfirmPwd = null;
    target.imgClearConfirmPwd = null;
    target.relativeLayout3 = null;
    target.view2 = null;
    target.textCheckNum = null;
    target.imgClearCheckNum = null;
    target.timeButton = null;
    target.relativeLayout4 = null;
    target.textRecommendId = null;
    target.checkboxAgreeProtocol = null;
    target.textProtocol = null;
    target.btnRegister = null;
  }
}
