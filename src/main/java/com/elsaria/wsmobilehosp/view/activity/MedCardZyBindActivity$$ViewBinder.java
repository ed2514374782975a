/*
 * Copies the layout's views into MedCardZyBindActivity's fields and clears them again. bind looks
 * up each of ten view ids in the source, casts the view to the field's declared type and assigns
 * it. unbind sets the same ten fields back to null so the activity stops holding the views.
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

public class MedCardZyBindActivity$$ViewBinder<T extends MedCardZyBindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is fetched with findRequiredView and then cast with castView. The quoted field name
    // is the text Butter Knife puts in the error it raises when a required view is missing or has
    // the wrong type.
    view = finder.findRequiredView(source, R.id.toolbarCardBind, "field 'toolbarCardBind'");
    target.toolbarCardBind = (Toolbar) finder.castView(view, R.id.toolbarCardBind, "field 'toolbarCardBind'");
    view = finder.findRequiredView(source, R.id.textCardNo, "field 'textCardNo'");
    target.textCardNo = (EditText) finder.castView(view, R.id.textCardNo, "field 'textCardNo'");
    view = finder.findRequiredView(source, R.id.textPatName, "field 'textPatName'");
    target.textPatName = (EditText) finder.castView(view, R.id.textPatName, "field 'textPatName'");
    view = finder.findRequiredView(source, R.id.textPatPhone, "field 'textPatPhone'");
    target.textPatPhone = (EditText) finder.castView(view, R.id.textPatPhone, "field 'textPatPhone'");
    view = finder.findRequiredView(source, R.id.textIdCard, "field 'textIdCard'");
    target.textIdCard = (EditText) finder.castView(view, R.id.textIdCard, "field 'textIdCard'");
    view = finder.findRequiredView(source, R.id.textCheckNum, "field 'textCheckNum'");
    target.textCheckNum = (EditText) finder.castView(view, R.id.textCheckNum, "field 'textCheckNum'");
    view = finder.findRequiredView(source, R.id.timeButton, "field 'timeButton'");
    // TimeButton is the app's own view class, so the view at timeButton in the layout must be of
    // that type or the cast fails.
    target.timeButton = (TimeButton) finder.castView(view, R.id.timeButton, "field 'timeButton'");
    view = finder.findRequiredView(source, R.id.spinnerHosp, "field 'spinnerHosp'");
    target.spinnerHosp = (Spinner) finder.castView(view, R.id.spinnerHosp, "field 'spinnerHosp'");
    view = finder.findRequiredView(source, R.id.checkboxDefault, "field 'checkboxDefault'");
    target.checkboxDefault = (CheckBox) finder.castView(view, R.id.checkboxDefault, "field 'checkboxDefault'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
  }

  @Override
  public void unbind(T target) {
    // Fields are cleared in the order they were bound. After this call, any handler that still
    // reads them gets null.
    target.toolbarCardBind = null;
    target.textCardNo = null;
    target.textPatName = null;
    target.textPatPhone = null;
    target.textIdCard = null;
    target.textCheckNum = null;
    target.timeButton = null;
    target.spinnerHosp = null;
    target.checkboxDefault = null;
    target.btnSubmit = null;
  }
}
