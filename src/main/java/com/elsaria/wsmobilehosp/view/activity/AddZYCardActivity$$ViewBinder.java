package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.wsmobilehosp.R;

public class AddZYCardActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.AddZYCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing. The shared view variable is cast before it is
    // reassigned.
    view = finder.findRequiredView(source, R.id.toolbarAddCard, "field 'toolbarAddCard' and method 'onClick'");
    target.toolbarAddCard = finder.castView(view, R.id.toolbarAddCard, "field 'toolbarAddCard'");
    // DebouncingOnClickListener drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editTextName = finder.castView(finder.findRequiredView(source, R.id.editTextName, "field 'editTextName'"), R.id.editTextName, "field 'editTextName'");
    target.editTextPhone = finder.castView(finder.findRequiredView(source, R.id.editTextPhone, "field 'editTextPhone'"), R.id.editTextPhone, "field 'editTextPhone'");
    target.editTextIDCard = finder.castView(finder.findRequiredView(source, R.id.editTextIDCard, "field 'editTextIDCard'"), R.id.editTextIDCard, "field 'editTextIDCard'");
    view = finder.findRequiredView(source, R.id.btnQueryCard, "field 'btnQueryCard' and method 'onClick'");
    target.btnQueryCard = finder.castView(view, R.id.btnQueryCard, "field 'btnQueryCard'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields lets the activity drop its view references after unbind.
    target.toolbarAddCard = null;
    target.editTextName = null;
    target.editTextPhone = null;
    target.editTextIDCard = null;
    target.btnQueryCard = null;
  }
}
