/*
 * Connects the activity's layout views to its @Bind fields. bind looks up each id in the source
 * and stores the cast view in the matching field of the target. unbind sets the same ten fields
 * back to null. The activity's onCreate calls ButterKnife.bind(this) after setContentView, so
 * every id here must exist in that layout.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.maps.MapView;
import com.elsaria.wsmobilehosp.R;

public class AmbRescueDtlActivity$$ViewBinder<T extends AmbRescueDtlActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws, naming the field, when its id is absent, so binding stops at the
   * first missing view. castView then casts the found view to the field's declared type, and a
   * view of another type also fails with that field name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.toolbarAmbRescueDtl, "field 'toolbarAmbRescueDtl'");
    target.toolbarAmbRescueDtl = finder.castView(view, R.id.toolbarAmbRescueDtl, "field 'toolbarAmbRescueDtl'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.textCardNum, "field 'textCardNum'");
    target.textCardNum = finder.castView(view, R.id.textCardNum, "field 'textCardNum'");
    view = finder.findRequiredView(source, R.id.layoutArriveTime, "field 'layoutArriveTime'");
    target.layoutArriveTime = finder.castView(view, R.id.layoutArriveTime, "field 'layoutArriveTime'");
    view = finder.findRequiredView(source, R.id.textArriveTime, "field 'textArriveTime'");
    target.textArriveTime = finder.castView(view, R.id.textArriveTime, "field 'textArriveTime'");
    view = finder.findRequiredView(source, R.id.layoutLeftDistance, "field 'layoutLeftDistance'");
    target.layoutLeftDistance = finder.castView(view, R.id.layoutLeftDistance, "field 'layoutLeftDistance'");
    view = finder.findRequiredView(source, R.id.textLeftDistance, "field 'textLeftDistance'");
    target.textLeftDistance = finder.castView(view, R.id.textLeftDistance, "field 'textLeftDistance'");
    view = finder.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.btnRefresh = finder.castView(view, R.id.btnRefresh, "field 'btnRefresh'");
    view = finder.findRequiredView(source, R.id.btnCancelHelp, "field 'btnCancelHelp'");
    target.btnCancelHelp = finder.castView(view, R.id.btnCancelHelp, "field 'btnCancelHelp'");
  }

  /**
   * Clears only the field references. Listeners already set on those views are left as they are.
   */
  @Override public void unbind(T target) {
    target.textTitle = null;
    target.toolbarAmbRescueDtl = null;
    target.mapView = null;
    target.textCardNum = null;
    target.layoutArriveTime = null;
    target.textArriveTime = null;
    target.layoutLeftDistance = null;
    target.textLeftDistance = null;
    target.btnRefresh = null;
    target.btnCancelHelp = null;
  }
}
