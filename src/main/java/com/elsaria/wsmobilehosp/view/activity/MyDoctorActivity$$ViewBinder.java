/*
 * Wires the activity's toolbar and swipe-menu list fields to their layout views when bound, and
 * sets both fields to null on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MyDoctorActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.MyDoctorActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, naming the quoted field, if the layout lacks this id, so a missing
    // view shows up at bind time rather than as a later null.
    view = finder.findRequiredView(source, R.id.toolbarMyDoctor, "field 'toolbarMyDoctor'");
    target.toolbarMyDoctor = finder.castView(view, R.id.toolbarMyDoctor, "field 'toolbarMyDoctor'");
    view = finder.findRequiredView(source, R.id.listViewMyDoctor, "field 'listViewMyDoctor'");
    target.listViewMyDoctor = finder.castView(view, R.id.listViewMyDoctor, "field 'listViewMyDoctor'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarMyDoctor = null;
    target.listViewMyDoctor = null;
  }
}
