/*
 * Fills the view fields of a LoginActivity from its layout when bind runs, and sets them back to
 * null when unbind runs. Each field is filled by looking up its resource id through the
 * ButterKnife Finder and casting the view to the field's declared type. The layout must therefore
 * contain every one of these ids before binding takes place.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class LoginActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnToQRCode, "field 'btnToQRCode'");
    target.btnToQRCode = finder.castView(view, R.id.btnToQRCode, "field 'btnToQRCode'");
    view = finder.findRequiredView(source, R.id.toolbarLogin, "field 'toolbarLogin'");
    target.toolbarLogin = finder.castView(view, R.id.toolbarLogin, "field 'toolbarLogin'");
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
    view = finder.findRequiredView(source, R.id.btnLogin, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, R.id.btnLogin, "field 'btnLogin'");
    view = finder.findRequiredView(source, R.id.textToRegister, "field 'textToRegister'");
    target.textToRegister = finder.castView(view, R.id.textToRegister, "field 'textToRegister'");
    view = finder.findRequiredView(source, R.id.textToForgetPwd, "field 'textToForgetPwd'");
    target.textToForgetPwd = finder.castView(view, R.id.textToForgetPwd, "field 'textToForgetPwd'");
  }

  @Override
  public void unbind(T target) {
    target.btnToQRCode = null;
    target.toolbarLogin = null;
    target.textPhone = null;
    target.imgClearPhone = null;
    target.relativeLayout = null;
    target.textPwd = null;
    target.imgClearPwd = null;
    target.relativeLayout2 = null;
    target.btnLogin = null;
    target.textToRegister = null;
    target.textToForgetPwd = null;
  }
}
