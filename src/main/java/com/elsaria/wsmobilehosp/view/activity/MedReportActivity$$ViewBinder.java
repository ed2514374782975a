/*
 * Assigns MedReportActivity's toolbar and recycler view from the layout ids toolbarReportMedical
 * and recyclerReportMain. findRequiredView raises an error if either view is missing, and unbind
 * sets both fields back to null.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedReportActivity$$ViewBinder<T extends MedReportActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarReportMedical, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbarReportMedical, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.recyclerReportMain, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerReportMain, "field 'recyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.recyclerView = null;
  }
}
