package com.elsaria.wsmobilehosp.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class RegRecordReadyFragment$$ViewBinder<T extends RegRecordReadyFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Looks up the list view by id and fails, naming field listView, if the layout lacks it.
    view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (LoadMoreListView)finder.castView(view, R.id.listView, "field 'listView'");
  }

  @Override
  public void unbind(T target) {
    // Drops the view reference once the view is unbound.
    target.listView = null;
  }
}
