/*
 * Binds the recyclerView field of ReportPacsItemFragment to the recyclerReportPacsDesc view during
 * ButterKnife.bind and nulls it on unbind; a layout without that id makes findRequiredView throw.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportPacsItemFragment$$ViewBinder<T extends ReportPacsItemFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerReportPacsDesc, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerReportPacsDesc, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
