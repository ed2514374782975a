/*
 * Connects AppointMainNewFragment's four @Bind fields to views in an inflated layout: bind looks
 * up each id in source and casts the view to the field's declared type, and unbind sets the same
 * four fields back to null.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class AppointMainNewFragment$$ViewBinder<T extends AppointMainNewFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted field name is the
    // text used in that failure message; castView then casts to the type of the field being
    // assigned.
    view = finder.findRequiredView(source, R.id.toolbarAppointMain, "field 'toolbarAppointMain'");
    target.toolbarAppointMain = finder.castView(view, R.id.toolbarAppointMain, "field 'toolbarAppointMain'");
    view = finder.findRequiredView(source, R.id.listViewAppointDept, "field 'listViewDept'");
    target.listViewDept = finder.castView(view, R.id.listViewAppointDept, "field 'listViewDept'");
    view = finder.findRequiredView(source, R.id.listViewAppointDoct, "field 'listViewDoct'");
    target.listViewDoct = finder.castView(view, R.id.listViewAppointDoct, "field 'listViewDoct'");
    view = finder.findRequiredView(source, R.id.ptrView, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptrView, "field 'mPtrFrame'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields that bind assigned, so the fragment keeps no reference to
    // those views.
    target.toolbarAppointMain = null;
    target.listViewDept = null;
    target.listViewDoct = null;
    target.mPtrFrame = null;
  }
}
