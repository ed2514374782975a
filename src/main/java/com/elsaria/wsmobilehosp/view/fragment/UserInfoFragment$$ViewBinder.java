/*
 * Connects the fragment's annotated view fields to the views of an inflated layout and later
 * releases them. The bind method looks up each layout id in the source, casts the view to the
 * field's declared type and stores it on the target. The unbind method sets the same thirteen
 * fields back to null, so the fragment keeps no views from a discarded layout.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps. findRequiredView looks up the id in the source and fails with an
   * error naming the quoted field if the id is absent. castView then converts the view to the
   * field's type. The local view only carries each lookup to its cast. The first failing id stops
   * the method, so fields listed after it stay unbound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarUserInfo, "field 'toolbarUserInfo'");
    target.toolbarUserInfo = finder.castView(view, R.id.toolbarUserInfo, "field 'toolbarUserInfo'");
    view = finder.findRequiredView(source, R.id.textUserInfo, "field 'textUserInfo'");
    target.textUserInfo = finder.castView(view, R.id.textUserInfo, "field 'textUserInfo'");
    view = finder.findRequiredView(source, R.id.btnAlterPersonInfo, "field 'btnAlterPersonInfo'");
    target.btnAlterPersonInfo = finder.castView(view, R.id.btnAlterPersonInfo, "field 'btnAlterPersonInfo'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.textUserPhone, "field 'textUserPhone'");
    target.textUserPhone = finder.castView(view, R.id.textUserPhone, "field 'textUserPhone'");
    view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.textUserSex, "field 'textUserSex'");
    target.textUserSex = finder.castView(view, R.id.textUserSex, "field 'textUserSex'");
    view = finder.findRequiredView(source, R.id.textUserBirthday, "field 'textUserBirthday'");
    target.textUserBirthday = finder.castView(view, R.id.textUserBirthday, "field 'textUserBirthday'");
    view = finder.findRequiredView(source, R.id.textUserArea, "field 'textUserArea'");
    target.textUserArea = finder.castView(view, R.id.textUserArea, "field 'textUserArea'");
    view = finder.findRequiredView(source, R.id.linearLayoutCardChange, "field 'linearLayoutCardChange'");
    target.linearLayoutCardChange = finder.castView(view, R.id.linearLayoutCardChange, "field 'linearLayoutCardChange'");
    view = finder.findRequiredView(source, R.id.textUserCardNo, "field 'textUserCardNo'");
    target.textUserCardNo = finder.castView(view, R.id.textUserCardNo, "field 'textUserCardNo'");
    view = finder.findRequiredView(source, R.id.imgQRCode, "field 'imgQRCode'");
    target.imgQRCode = finder.castView(view, R.id.imgQRCode, "field 'imgQRCode'");
    view = finder.findRequiredView(source, R.id.btnLoginOut, "field 'btnLoginOut'");
    target.btnLoginOut = finder.castView(view, R.id.btnLoginOut, "field 'btnLoginOut'");
  }

  /**
   * Nulls every field that bind sets. A field added to bind needs a matching line here, or the
   * fragment keeps a reference to a view of an old layout.
   */
  @Override public void unbind(T target) {
    target.toolbarUserInfo = null;
    target.textUserInfo = null;
    target.btnAlterPersonInfo = null;
    target.imgUser = null;
    target.textUserPhone = null;
    target.textUserName = null;
    target.textUserSex = null;
    target.textUserBirthday = null;
    target.textUserArea = null;
    target.linearLayoutCardChange = null;
    target.textUserCardNo = null;
    target.imgQRCode = null;
    target.btnLoginOut = null;
  }
}
