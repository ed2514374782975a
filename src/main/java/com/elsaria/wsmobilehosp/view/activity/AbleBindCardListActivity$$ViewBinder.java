/*
 * Copies view references from an inflated layout into an AbleBindCardListActivity's toolbar and
 * list fields on bind, and sets the same two fields to null on unbind. findRequiredView looks up
 * each id in the source, and castView narrows the view to the field's type; both take a
 * description that names the field.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AbleBindCardListActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.AbleBindCardListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarAbleBindCard, "field 'toolbarAbleBindCard'");
    target.toolbarAbleBindCard = finder.castView(view, R.id.toolbarAbleBindCard, "field 'toolbarAbleBindCard'");
    view = finder.findRequiredView(source, R.id.listViewAbleCard, "field 'listViewAbleCard'");
    target.listViewAbleCard = finder.castView(view, R.id.listViewAbleCard, "field 'listViewAbleCard'");
  }

  @Override public void unbind(T target) {
    target.toolbarAbleBindCard = null;
    target.listViewAbleCard = null;
  }
}
