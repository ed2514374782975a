/*
 * Fills the three view fields of a TipsPharmacyActivity from the source: for each one the finder
 * looks up the view by its id, casts it to the field's type and assigns it. unbind sets the same
 * three fields back to null, so the activity no longer holds those views.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class TipsPharmacyActivity$$ViewBinder<T extends TipsPharmacyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is only used in the error raised when the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.toolbarTipsPharmacy, "field 'toolbarTipsPharmacy'");
    target.toolbarTipsPharmacy = finder.castView(view, R.id.toolbarTipsPharmacy, "field 'toolbarTipsPharmacy'");
    view = finder.findRequiredView(source, R.id.listViewTipsPharmacy, "field 'listViewTipsPharmacy'");
    target.listViewTipsPharmacy = finder.castView(view, R.id.listViewTipsPharmacy, "field 'listViewTipsPharmacy'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
  }

  @Override public void unbind(T target) {
    target.toolbarTipsPharmacy = null;
    target.listViewTipsPharmacy = null;
    target.progressBarLoadMore = null;
  }
}
