/*
 * Wires the doctor detail fragment's Butter Knife fields to its layout views: bind looks up each
 * required view by id and casts it to the field's type, and unbind clears the same seven fields
 * again.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

// Generated code from Butter Knife. Do not modify!
public class AppointDoctDetailFragment$$ViewBinder<T extends AppointDoctDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is a required view, so Butter Knife fails with the quoted field description if the
   * id is missing from the inflated layout. castView then gives the view the declared type of the
   * target field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarAppointDoctDetail, "field 'toolbarAppointDoctDetail'");
    target.toolbarAppointDoctDetail = finder.castView(view, R.id.toolbarAppointDoctDetail, "field 'toolbarAppointDoctDetail'");
    view = finder.findRequiredView(source, R.id.imgDoctorHead, "field 'imgDoctorHead'");
    target.imgDoctorHead = finder.castView(view, R.id.imgDoctorHead, "field 'imgDoctorHead'");
    view = finder.findRequiredView(source, R.id.textHospName, "field 'textHospName'");
    target.textHospName = finder.castView(view, R.id.textHospName, "field 'textHospName'");
    view = finder.findRequiredView(source, R.id.textDoctorName, "field 'textDoctorName'");
    target.textDoctorName = finder.castView(view, R.id.textDoctorName, "field 'textDoctorName'");
    view = finder.findRequiredView(source, R.id.textJobTitle, "field 'textJobTitle'");
    target.textJobTitle = finder.castView(view, R.id.textJobTitle, "field 'textJobTitle'");
    view = finder.findRequiredView(source, R.id.textDept, "field 'textDept'");
    target.textDept = finder.castView(view, R.id.textDept, "field 'textDept'");
    view = finder.findRequiredView(source, R.id.radioGroupAppointDoctDetial, "field 'radioGroupAppointDoctDetial'");
    target.radioGroupAppointDoctDetial = finder.castView(view, R.id.radioGroupAppointDoctDetial, "field 'radioGroupAppointDoctDetial'");
  }

  /**
   * Sets every field that bind filled back to null, so the fragment no longer refers to the views
   * of a layout that has been released.
   */
  @Override public void unbind(T target) {
    target.toolbarAppointDoctDetail = null;
    target.imgDoctorHead = null;
    target.textHospName = null;
    target.textDoctorName = null;
    target.textJobTitle = null;
    target.textDept = null;
    target.radioGroupAppointDoctDetial = null;
  }
}
