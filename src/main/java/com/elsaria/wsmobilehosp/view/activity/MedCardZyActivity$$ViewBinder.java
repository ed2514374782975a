/*
 * Binds the four views of MedCardZyActivity onto its fields by resource id, and releases them
 * again. bind looks up each view with findRequiredView, which fails if the id is absent, then
 * casts it to the field's type. unbind nulls the same four fields so the activity stops holding
 * those views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedCardZyActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.MedCardZyActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarMedCardManager, "field 'toolbarMedCardManager'");
    target.toolbarMedCardManager = finder.castView(view, R.id.toolbarMedCardManager, "field 'toolbarMedCardManager'");
    view = finder.findRequiredView(source, R.id.btnAddCard, "field 'btnAddCard'");
    target.btnAddCard = finder.castView(view, R.id.btnAddCard, "field 'btnAddCard'");
    view = finder.findRequiredView(source, R.id.listViewMedCard, "field 'listViewMedCard'");
    target.listViewMedCard = finder.castView(view, R.id.listViewMedCard, "field 'listViewMedCard'");
    view = finder.findRequiredView(source, R.id.layoutMedCard, "field 'layoutMedCard'");
    target.layoutMedCard = finder.castView(view, R.id.layoutMedCard, "field 'layoutMedCard'");
  }

  @Override
  public void unbind(T target) {
    target.toolbarMedCardManager = null;
    target.btnAddCard = null;
    target.listViewMedCard = null;
    target.layoutMedCard = null;
  }
}
