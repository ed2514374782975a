/*
 * Binds the recyclerView field of ReportLisItemFragment to the recyclerReportLisDesc view during
 * ButterKnife.bind and nulls it on unbind; a layout without that id makes findRequiredView throw.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportLisItemFragment$$ViewBinder<T extends ReportLisItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerReportLisDesc, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerReportLisDesc, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
