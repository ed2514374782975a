/*
 * Binds AboutHospFragment's single LoadMoreListView: bind finds the view with id
 * loadMoreHealthConsult in the source, fails if it is absent and casts it into the target field,
 * and unbind sets that field back to null, which the fragment's response handler checks for.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AboutHospFragment$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.fragment.navigation.AboutHospFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loadMoreHealthConsult, "field 'loadMoreHealthConsult'");
    target.loadMoreHealthConsult = finder.castView(view, R.id.loadMoreHealthConsult, "field 'loadMoreHealthConsult'");
  }

  @Override
  public void unbind(T target) {
    target.loadMoreHealthConsult = null;
  }
}
