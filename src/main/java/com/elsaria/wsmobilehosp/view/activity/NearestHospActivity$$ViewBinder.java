/*
 * Binds the three views of the nearest-hospital layout into the activity's fields. bind fails if
 * any id is missing and casts each view to its field's type; unbind nulls the same fields.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class NearestHospActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.NearestHospActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type, so a layout view of another
    // class fails here rather than later in the activity.
    view = finder.findRequiredView(source, R.id.toolbarNearestHosp, "field 'toolbarNearestHosp'");
    target.toolbarNearestHosp = finder.castView(view, R.id.toolbarNearestHosp, "field 'toolbarNearestHosp'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.listViewNearestHosp, "field 'listViewNearestHosp'");
    target.listViewNearestHosp = finder.castView(view, R.id.listViewNearestHosp, "field 'listViewNearestHosp'");
  }

  /**
   * Must clear exactly the fields bind set, so the activity keeps no view references after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.toolbarNearestHosp = null;
    target.mapView = null;
    target.listViewNearestHosp = null;
  }
}
