/*
 * Looks up each view of the password-recovery screen by its resource id in the given source and
 * stores it in the matching field of the target activity. unbind later sets the same sixteen
 * fields back to null. Every lookup is required, so bind must run only after the layout holding
 * all these ids is in place. The activity reads these fields in its listeners, so they are usable
 * only between bind and unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.elsaria.wsmobilehosp.R;

/**
 * The type parameter is bounded by ForgetPwdActivity, so the same binder accepts that activity or
 * any subclass, whose inherited fields it fills.
 */
public class ForgetPwdActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.ForgetPwdActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by id and then casts it to the declared type of the
   * target field. The quoted field name is only a description for the error raised when an id is
   * missing or a view has the wrong type. The sequence stops at the first view that fails.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarForgetPwd, "field 'toolbarForgetPwd'");
    target.toolbarForgetPwd = finder.castView(view, R.id.toolbarForgetPwd, "field 'toolbarForgetPwd'");
    view = finder.findRequiredView(source, R.id.textPhone, "field 'textPhone'");
    target.textPhone = finder.castView(view, R.id.textPhone, "field 'textPhone'");
    view = finder.findRequiredView(source, R.id.imgClearPhone, "field 'imgClearPhone'");
    target.imgClearPhone = finder.castView(view, R.id.imgClearPhone, "field 'imgClearPhone'");
    view = finder.findRequiredView(source, R.id.relativeLayout, "field 'relativeLayout'");
    target.relativeLayout = finder.castView(view, R.id.relativeLayout, "field 'relativeLayout'");
    view = finder.findRequiredView(source, R.id.textNewPwd, "field 'textNewPwd'");
    target.textNewPwd = finder.castView(view, R.id.textNewPwd, "field 'textNewPwd'");
    view = finder.findRequiredView(source, R.id.imgClearNewPwd, "field 'imgClearNewPwd'");
    target.imgClearNewPwd = finder.castView(view, R.id.imgClearNewPwd, "field 'imgClearNewPwd'");
    view = finder.findRequiredView(source, R.id.relativeLayout2, "field 'relativeLayout2'");
    target.relativeLayout2 = finder.castView(view, R.id.relativeLayout2, "field 'relativeLayout2'");
    view = finder.findRequiredView(source, R.id.textSecondNewPwd, "field 'textSecondNewPwd'");
    target.textSecondNewPwd = finder.castView(view, R.id.textSecondNewPwd, "field 'textSecondNewPwd'");
    view = finder.findRequiredView(source, R.id.imgSecondClearNewPwd, "field 'imgSecondClearNewPwd'");
    target.imgSecondClearNewPwd = finder.castView(view, R.id.imgSecondClearNewPwd, "field 'imgSecondClearNewPwd'");
    view = finder.findRequiredView(source, R.id.relativeLayout3, "field 'relativeLayout3'");
    target.relativeLayout3 = finder.castView(view, R.id.relativeLayout3, "field 'relativeLayout3'");
    // view2 is declared as a plain View, so the found view is assigned directly with no cast step.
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
    view = finder.findRequiredView(source, R.id.btnForgetPwd, "field 'btnForgetPwd'");
    target.btnForgetPwd = finder.castView(view, R.id.btnForgetPwd, "field 'btnForgetPwd'");
  }

  /**
   * Nulls exactly the fields that bind set, one for one, so the target no longer refers to the
   * views. Any listener that touches a field after this call would dereference null.
   */
  @Override public void unbind(T target) {
    target.toolbarForgetPwd = null;
    target.textPhone = null;
    target.imgClearPhone = null;
    target.relativeLayout = null;
    target.textNewPwd = null;
    target.imgClearNewPwd = null;
    target.relativeLayout2 = null;
    target.textSecondNewPwd = null;
    target.imgSecondClearNewPwd = null;
    target.relativeLayout3 = null;
    target.view2 = null;
    target.textCheckNum = null;
    target.imgClearCheckNum = null;
    target.timeButton = null;
    target.relativeLayout4 = null;
    target.btnForgetPwd = null;
  }
}
