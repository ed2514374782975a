/*
 * Looks up the three views of the remark screen by id through the ButterKnife finder, casts each
 * one to its widget type and stores it in the matching field of the target activity. unbind clears
 * those same fields so the activity no longer holds references to the views.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AmbRemarkActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.amb.AmbRemarkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout lacks this id, so the
    // layout ids and the field names must stay in step.
    view = (View) finder.findRequiredView(source, R.id.toolbarAmbRemark, "field 'toolbarAmbRemark'");
    target.toolbarAmbRemark = (Toolbar) finder.castView(view, R.id.toolbarAmbRemark, "field 'toolbarAmbRemark'");
    view = (View) finder.findRequiredView(source, R.id.textRemark, "field 'textRemark'");
    target.textRemark = (EditText) finder.castView(view, R.id.textRemark, "field 'textRemark'");
    view = (View) finder.findRequiredView(source, R.id.btnConfirmCallHelp, "field 'btnConfirmCallHelp'");
    target.btnConfirmCallHelp = (Button) finder.castView(view, R.id.btnConfirmCallHelp, "field 'btnConfirmCallHelp'");
  }

  @Override public void unbind(T target) {
    target.toolbarAmbRemark = null;
    target.textRemark = null;
    target.btnConfirmCallHelp = null;
  }
}
