/*
 * Connects the six widgets of the activity layout to the matching fields of a TestAmb2Activity,
 * then clears them again. bind looks up each widget by its resource id and casts it to the field's
 * type, and unbind sets the same six fields back to null.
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

public class TestAmb2Activity$$ViewBinder<T extends TestAmb2Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails during binding if the id is missing from
   * the source, and castView fails if the widget has another type. The quoted field text names the
   * field in those error messages.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnHistory, "field 'btnHistory'");
    target.btnHistory = (ImageButton) finder.castView(view, R.id.btnHistory, "field 'btnHistory'");
    view = finder.findRequiredView(source, R.id.toolbarAmbNav, "field 'toolbarAmbNav'");
    target.toolbarAmbNav = (Toolbar) finder.castView(view, R.id.toolbarAmbNav, "field 'toolbarAmbNav'");
    view = finder.findRequiredView(source, R.id.mapView, "field 'mapView'");
    target.mapView = (MapView) finder.castView(view, R.id.mapView, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.layoutHelpAddress, "field 'layoutHelpAddress'");
    target.layoutHelpAddress = (LinearLayout) finder.castView(view, R.id.layoutHelpAddress, "field 'layoutHelpAddress'");
    view = finder.findRequiredView(source, R.id.textHelpAddress, "field 'textHelpAddress'");
    target.textHelpAddress = (TextView) finder.castView(view, R.id.textHelpAddress, "field 'textHelpAddress'");
    view = finder.findRequiredView(source, R.id.btnCallHelp, "field 'btnCallHelp'");
    target.btnCallHelp = (Button) finder.castView(view, R.id.btnCallHelp, "field 'btnCallHelp'");
  }

  /**
   * After this runs, all six view fields of the target are null, so code that reads them must run
   * between bind and unbind.
   */
  @Override public void unbind(T target) {
    target.btnHistory = null;
    target.toolbarAmbNav = null;
    target.mapView = null;
    target.layoutHelpAddress = null;
    target.textHelpAddress = null;
    target.btnCallHelp = null;
  }
}
