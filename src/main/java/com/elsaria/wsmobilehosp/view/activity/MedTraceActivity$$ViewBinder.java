/*
 * Binds the four views of the MedTraceActivity layout into that activity's fields and clears them
 * again. bind looks up each view by its resource id through the finder, which reports the quoted
 * field name if the view is missing, and then casts the view to the field's type. unbind sets the
 * same fields back to null so the activity no longer holds its views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class MedTraceActivity$$ViewBinder<T extends MedTraceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarMedTrace, "field 'toolbarMedTrace'");
    target.toolbarMedTrace = finder.castView(view, R.id.toolbarMedTrace, "field 'toolbarMedTrace'");
    view = finder.findRequiredView(source, R.id.spinnerTime, "field 'spinnerTime'");
    target.spinnerTime = finder.castView(view, R.id.spinnerTime, "field 'spinnerTime'");
    view = finder.findRequiredView(source, R.id.spinnerUserCard, "field 'spinnerUserCard'");
    target.spinnerUserCard = finder.castView(view, R.id.spinnerUserCard, "field 'spinnerUserCard'");
    view = finder.findRequiredView(source, R.id.listViewMedTrace, "field 'listViewMedTrace'");
    target.listViewMedTrace = finder.castView(view, R.id.listViewMedTrace, "field 'listViewMedTrace'");
  }

  /**
   * Must mirror bind: every field assigned there is nulled here, so a field added to one method
   * needs adding to the other.
   */
  @Override public void unbind(T target) {
    target.toolbarMedTrace = null;
    target.spinnerTime = null;
    target.spinnerUserCard = null;
    target.listViewMedTrace = null;
  }
}
