/*
 * Binds PatBasicInfoFragment's five TextViews: bind looks up each view by its resource id in the
 * given source and casts it into the matching target field, and unbind nulls those same five
 * fields. bind has to run before the fragment writes to any of these views.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class PatBasicInfoFragment$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.fragment.medtracedetail.PatBasicInfoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the quoted field name is what its error message reports.
    view = finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'");
    target.textUserName = finder.castView(view, R.id.textUserName, "field 'textUserName'");
    view = finder.findRequiredView(source, R.id.textHospName, "field 'textHospName'");
    target.textHospName = finder.castView(view, R.id.textHospName, "field 'textHospName'");
    view = finder.findRequiredView(source, R.id.textClinTime, "field 'textClinTime'");
    target.textClinTime = finder.castView(view, R.id.textClinTime, "field 'textClinTime'");
    view = finder.findRequiredView(source, R.id.textClinDoctName, "field 'textClinDoctName'");
    target.textClinDoctName = finder.castView(view, R.id.textClinDoctName, "field 'textClinDoctName'");
    view = finder.findRequiredView(source, R.id.textClinDescr, "field 'textClinDescr'");
    target.textClinDescr = finder.castView(view, R.id.textClinDescr, "field 'textClinDescr'");
  }

  @Override
  public void unbind(T target) {
    target.textUserName = null;
    target.textHospName = null;
    target.textClinTime = null;
    target.textClinDoctName = null;
    target.textClinDescr = null;
  }
}
