/*
 * Connects the views of MedCardMzBindActivity's layout to its annotated fields and later releases
 * them. bind looks up each of the ten view IDs in the given source and stores the view in the
 * matching field of the target. unbind sets the same ten fields back to null, so bind must run
 * before any of those fields are used.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.timebutton.TimeButton;

public class MedCardMzBindActivity$$ViewBinder<T extends MedCardMzBindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls first finds the view by ID, then casts it to the field's declared type. The
   * quoted text names the field in the exception ButterKnife raises when the view is missing from
   * source or has the wrong type. A layout lacking any one of these IDs therefore fails here
   * rather than at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarCardBind, "field 'toolbarCardBind'");
    target.toolbarCardBind = finder.castView(view, R.id.toolbarCardBind, "field 'toolbarCardBind'");
    view = finder.findRequiredView(source, R.id.textCardNo, "field 'textCardNo'");
    target.textCardNo = finder.castView(view, R.id.textCardNo, "field 'textCardNo'");
    view = finder.findRequiredView(source, R.id.textSocCard, "field 'textSocCard'");
    target.textSocCard = finder.castView(view, R.id.textSocCard, "field 'textSocCard'");
    view = finder.findRequiredView(source, R.id.textPatName, "field 'textPatName'");
    target.textPatName = finder.castView(view, R.id.textPatName, "field 'textPatName'");
    view = finder.findRequiredView(source, R.id.textPatPhone, "field 'textPatPhone'");
    target.textPatPhone = finder.castView(view, R.id.textPatPhone, "field 'textPatPhone'");
    view = finder.findRequiredView(source, R.id.textCheckNum, "field 'textCheckNum'");
    target.textCheckNum = finder.castView(view, R.id.textCheckNum, "field 'textCheckNum'");
    view = finder.findRequiredView(source, R.id.timeButton, "field 'timeButton'");
    target.timeButton = finder.castView(view, R.id.timeButton, "field 'timeButton'");
    view = finder.findRequiredView(source, R.id.spinnerHosp, "field 'spinnerHosp'");
    target.spinnerHosp = finder.castView(view, R.id.spinnerHosp, "field 'spinnerHosp'");
    view = finder.findRequiredView(source, R.id.checkboxDefault, "field 'checkboxDefault'");
    target.checkboxDefault = finder.castView(view, R.id.checkboxDefault, "field 'checkboxDefault'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  /**
   * Clearing every bound field drops the activity's references to its views, including the
   * countdown button and the spinner.
   */
  @Override public void unbind(T target) {
    target.toolbarCardBind = null;
    target.textCardNo = null;
    target.textSocCard = null;
    target.textPatName = null;
    target.textPatPhone = null;
    target.textCheckNum = null;
    target.timeButton = null;
    target.spinnerHosp = null;
    target.checkboxDefault = null;
    target.btnSubmit = null;
  }
}
