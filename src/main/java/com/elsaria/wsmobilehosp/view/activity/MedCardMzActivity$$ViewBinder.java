/*
 * Binds the four views behind MedCardMzActivity's annotated fields. bind looks each one up by its
 * resource id in source, casts it to the field's type and stores it on the target. unbind clears
 * the same fields.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedCardMzActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.MedCardMzActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the id is absent, so all four
    // views must exist in the inflated layout before bind runs.
    view = (View) finder.findRequiredView(source, R.id.toolbarMedCardManager, "field 'toolbarMedCardManager'");
    target.toolbarMedCardManager = (Toolbar) finder.castView(view, R.id.toolbarMedCardManager, "field 'toolbarMedCardManager'");
    view = (View) finder.findRequiredView(source, R.id.btnAddCard, "field 'btnAddCard'");
    target.btnAddCard = (Button) finder.castView(view, R.id.btnAddCard, "field 'btnAddCard'");
    view = (View) finder.findRequiredView(source, R.id.listViewMedCard, "field 'listViewMedCard'");
    target.listViewMedCard = (ListView) finder.castView(view, R.id.listViewMedCard, "field 'listViewMedCard'");
    view = (View) finder.findRequiredView(source, R.id.layoutMedCard, "field 'layoutMedCard'");
    target.layoutMedCard = (LinearLayout) finder.castView(view, R.id.layoutMedCard, "field 'layoutMedCard'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields read as null, so any code that touches them later must not run
    // past this point.
    target.toolbarMedCardManager = null;
    target.btnAddCard = null;
    target.listViewMedCard = null;
    target.layoutMedCard = null;
  }
}
