/*
 * Connects the six view fields of DoctListNewActivity to the views with matching ids inside a
 * given source, and clears them again. bind looks up each id, casts the view to the field's
 * declared type and stores it. unbind sets the same six fields back to null.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class DoctListNewActivity$$ViewBinder<T extends DoctListNewActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field name in its message when an id is absent, so the
   * layout ids and these descriptions must stay in step with the fields.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarOnlineSee, "field 'toolbarOnlineSee'");
    target.toolbarOnlineSee = finder.castView(view, R.id.toolbarOnlineSee, "field 'toolbarOnlineSee'");
    view = finder.findRequiredView(source, R.id.listViewDept, "field 'listViewDept'");
    target.listViewDept = finder.castView(view, R.id.listViewDept, "field 'listViewDept'");
    view = finder.findRequiredView(source, R.id.listViewDoct, "field 'listViewDoct'");
    target.listViewDoct = finder.castView(view, R.id.listViewDoct, "field 'listViewDoct'");
    view = finder.findRequiredView(source, R.id.ptrView, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.ptrView, "field 'mPtrFrame'");
    view = finder.findRequiredView(source, R.id.btnStatu, "field 'btnStatu'");
    target.btnStatu = finder.castView(view, R.id.btnStatu, "field 'btnStatu'");
    view = finder.findRequiredView(source, R.id.btnPosition, "field 'btnPosition'");
    target.btnPosition = finder.castView(view, R.id.btnPosition, "field 'btnPosition'");
  }

  /**
   * Must clear exactly the fields that bind sets; a field bound above but left out here would keep
   * its view reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarOnlineSee = null;
    target.listViewDept = null;
    target.listViewDoct = null;
    target.mPtrFrame = null;
    target.btnStatu = null;
    target.btnPosition = null;
  }
}
