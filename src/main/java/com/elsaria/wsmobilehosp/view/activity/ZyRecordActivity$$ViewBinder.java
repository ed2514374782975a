/*
 * Wires two views of a loaded ZyRecordActivity layout into its fields and clears them again: bind
 * looks up each one by id as a required view and casts it to the field's type, and unbind drops
 * both references.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;

public class ZyRecordActivity$$ViewBinder<T extends ZyRecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarZyRecord, "field 'toolbarZyRecord'");
    target.toolbarZyRecord = finder.castView(view, R.id.toolbarZyRecord, "field 'toolbarZyRecord'");
    view = finder.findRequiredView(source, R.id.expandableListView, "field 'expandableListView'");
    target.expandableListView = finder.castView(view, R.id.expandableListView, "field 'expandableListView'");
  }

  /**
   * Sets the same two fields that bind filled back to null, so the activity no longer holds those
   * views after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarZyRecord = null;
    target.expandableListView = null;
  }
}
