/*
 * Wires MyHealthFragment's five LinearLayout fields to the views with matching ids in the inflated
 * layout, and clears them again on unbind. bind runs from ButterKnife.bind in onCreateView, and
 * unbind runs from ButterKnife.unbind in onDestroyView.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MyHealthFragment$$ViewBinder<T extends MyHealthFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with an error naming the field when the id is absent from the layout;
    // castView then casts the View to the field's declared type.
    target.HealthArchives = finder.castView((View) finder.findRequiredView(source, R.id.HealthArchives, "field 'HealthArchives'"), R.id.HealthArchives, "field 'HealthArchives'");
    target.MZQueryReport = finder.castView((View) finder.findRequiredView(source, R.id.MZQueryReport, "field 'MZQueryReport'"), R.id.MZQueryReport, "field 'MZQueryReport'");
    target.ZYQueryReport = finder.castView((View) finder.findRequiredView(source, R.id.ZYQueryReport, "field 'ZYQueryReport'"), R.id.ZYQueryReport, "field 'ZYQueryReport'");
    target.AppointNum = finder.castView((View) finder.findRequiredView(source, R.id.AppointNum, "field 'AppointNum'"), R.id.AppointNum, "field 'AppointNum'");
    target.layoutHealthReport = finder.castView((View) finder.findRequiredView(source, R.id.layoutHealthReport, "field 'layoutHealthReport'"), R.id.layoutHealthReport, "field 'layoutHealthReport'");
  }

  /**
   * Nulls every bound field so the fragment keeps no views after its view hierarchy is torn down.
   */
  @Override public void unbind(T target) {
    target.HealthArchives = null;
    target.MZQueryReport = null;
    target.ZYQueryReport = null;
    target.AppointNum = null;
    target.layoutHealthReport = null;
  }
}
