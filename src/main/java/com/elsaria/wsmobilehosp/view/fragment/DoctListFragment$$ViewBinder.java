/*
 * Connects DoctListFragment's two @Bind fields to views in the inflated layout, and nulls them
 * again on unbind.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class DoctListFragment$$ViewBinder<T extends DoctListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent; castView
    // then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame2, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame2, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.listViewDocts, "field 'listView'");
    target.listView = finder.castView(view, R.id.listViewDocts, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    target.mPtrFrame = null;
    target.listView = null;
  }
}
