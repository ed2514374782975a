/*
 * Connects the fragment's view fields to the views of an inflated layout, and later detaches them.
 * bind looks up each id in source through the finder and casts the view to the field's type. Every
 * lookup is required, so ButterKnife raises an error if the layout lacks one of the ids. unbind
 * nulls the same eight fields so the fragment no longer holds those views.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AppointMainFragment$$ViewBinder<T extends AppointMainFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for each lookup. The quoted text only names the field in error
    // messages.
    View view;
    view = finder.findRequiredView(source, R.id.toolbarAppointMain, "field 'toolbarAppointMain'");
    target.toolbarAppointMain = finder.castView(view, R.id.toolbarAppointMain, "field 'toolbarAppointMain'");
    view = finder.findRequiredView(source, R.id.editTextSearchText, "field 'editTextSearchText'");
    target.editTextSearchText = finder.castView(view, R.id.editTextSearchText, "field 'editTextSearchText'");
    view = finder.findRequiredView(source, R.id.btnDeleteText, "field 'btnDeleteText'");
    target.btnDeleteText = finder.castView(view, R.id.btnDeleteText, "field 'btnDeleteText'");
    view = finder.findRequiredView(source, R.id.btnAppointSearch, "field 'btnAppointSearch'");
    target.btnAppointSearch = finder.castView(view, R.id.btnAppointSearch, "field 'btnAppointSearch'");
    view = finder.findRequiredView(source, R.id.spinnerHospName, "field 'spinnerHospName'");
    target.spinnerHospName = finder.castView(view, R.id.spinnerHospName, "field 'spinnerHospName'");
    view = finder.findRequiredView(source, R.id.spinnerDeptName, "field 'spinnerDeptName'");
    target.spinnerDeptName = finder.castView(view, R.id.spinnerDeptName, "field 'spinnerDeptName'");
    view = finder.findRequiredView(source, R.id.listViewDoctor, "field 'listViewDoctor'");
    target.listViewDoctor = finder.castView(view, R.id.listViewDoctor, "field 'listViewDoctor'");
    // The pull-to-refresh frame uses a layout id that differs from its field name, so the error
    // text names the field rather than the id.
    view = finder.findRequiredView(source, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
    target.mPtrFrame = finder.castView(view, R.id.rotate_header_list_view_frame, "field 'mPtrFrame'");
  }

  /**
   * Must clear exactly the fields that bind sets; any field missed here would keep its view
   * referenced.
   */
  @Override public void unbind(T target) {
    target.toolbarAppointMain = null;
    target.editTextSearchText = null;
    target.btnDeleteText = null;
    target.btnAppointSearch = null;
    target.spinnerHospName = null;
    target.spinnerDeptName = null;
    target.listViewDoctor = null;
    target.mPtrFrame = null;
  }
}
