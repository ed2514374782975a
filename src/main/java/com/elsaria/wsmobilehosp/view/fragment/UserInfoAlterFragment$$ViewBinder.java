/*
 * Connects each view field of UserInfoAlterFragment to its widget in the inflated layout, and
 * clears those fields again. bind looks up every id through the finder, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same nine fields back to
 * null. ButterKnife.bind on the fragment is what runs bind, so the fragment's fields hold widgets
 * only after that call.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;

public class UserInfoAlterFragment$$ViewBinder<T extends UserInfoAlterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarUserInfoAlter, "field 'toolbarUserInfoAlter'");
    target.toolbarUserInfoAlter = finder.castView(view, R.id.toolbarUserInfoAlter, "field 'toolbarUserInfoAlter'");
    view = finder.findRequiredView(source, R.id.imgUser, "field 'imgUser'");
    target.imgUser = finder.castView(view, R.id.imgUser, "field 'imgUser'");
    view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.radioGroupUserSex, "field 'radioGroupUserSex'");
    target.radioGroupUserSex = finder.castView(view, R.id.radioGroupUserSex, "field 'radioGroupUserSex'");
    view = finder.findRequiredView(source, R.id.btnUserSexMan, "field 'btnUserSexMan'");
    target.btnUserSexMan = finder.castView(view, R.id.btnUserSexMan, "field 'btnUserSexMan'");
    view = finder.findRequiredView(source, R.id.btnUserSexWonman, "field 'btnUserSexWonman'");
    target.btnUserSexWonman = finder.castView(view, R.id.btnUserSexWonman, "field 'btnUserSexWonman'");
    view = finder.findRequiredView(source, R.id.textUserBirthday, "field 'textUserBirthday'");
    target.textUserBirthday = finder.castView(view, R.id.textUserBirthday, "field 'textUserBirthday'");
    view = finder.findRequiredView(source, R.id.textUserAddress, "field 'textUserAddress'");
    target.textUserAddress = finder.castView(view, R.id.textUserAddress, "field 'textUserAddress'");
    view = finder.findRequiredView(source, R.id.btnSubmitAlter, "field 'btnSubmitAlter'");
    target.btnSubmitAlter = finder.castView(view, R.id.btnSubmitAlter, "field 'btnSubmitAlter'");
  }

  /**
   * Drops all nine widget references so the fragment no longer holds views. It leaves the layout
   * and any listeners set on those views as they are.
   */
  @Override public void unbind(T target) {
    target.toolbarUserInfoAlter = null;
    target.imgUser = null;
    target.textUserName = null;
    target.radioGroupUserSex = null;
    target.btnUserSexMan = null;
    target.btnUserSexWonman = null;
    target.textUserBirthday = null;
    target.textUserAddress = null;
    target.btnSubmitAlter = null;
  }
}
