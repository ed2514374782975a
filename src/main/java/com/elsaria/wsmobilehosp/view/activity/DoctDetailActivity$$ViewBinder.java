/*
 * Wires the views of the DoctDetailActivity layout into that activity's fields, and clears them
 * again. bind looks up each view by resource id in the source and casts it to the field's declared
 * type. unbind sets the same thirteen fields back to null, so the two methods must be changed
 * together whenever a field is added or removed.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class DoctDetailActivity$$ViewBinder<T extends DoctDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One View variable is reused for every lookup. Each pair of lines finds a required view, then
    // casts and assigns it. The quoted field name is the description ButterKnife puts in its error
    // when the id is absent from the layout or the cast fails.
    View view;
    view = finder.findRequiredView(source, R.id.toolbarDoctInfo, "field 'toolbarDoctInfo'");
    target.toolbarDoctInfo = finder.castView(view, R.id.toolbarDoctInfo, "field 'toolbarDoctInfo'");
    view = finder.findRequiredView(source, R.id.imgDoctHead, "field 'imgDoctHead'");
    target.imgDoctHead = finder.castView(view, R.id.imgDoctHead, "field 'imgDoctHead'");
    view = finder.findRequiredView(source, R.id.textDoctName, "field 'textDoctName'");
    target.textDoctName = finder.castView(view, R.id.textDoctName, "field 'textDoctName'");
    view = finder.findRequiredView(source, R.id.textDeptAndTitle, "field 'textDeptAndTitle'");
    target.textDeptAndTitle = finder.castView(view, R.id.textDeptAndTitle, "field 'textDeptAndTitle'");
    view = finder.findRequiredView(source, R.id.textYearAndCost, "field 'textYearAndCost'");
    target.textYearAndCost = finder.castView(view, R.id.textYearAndCost, "field 'textYearAndCost'");
    view = finder.findRequiredView(source, R.id.textHospName, "field 'textHospName'");
    target.textHospName = finder.castView(view, R.id.textHospName, "field 'textHospName'");
    // The underscore ids expandable_text and expand_collapse map to camel-case fields. The
    // description string names the field, not the id.
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'expandableText'");
    target.expandableText = finder.castView(view, R.id.expandable_text, "field 'expandableText'");
    view = finder.findRequiredView(source, R.id.expand_collapse, "field 'expandCollapse'");
    target.expandCollapse = finder.castView(view, R.id.expand_collapse, "field 'expandCollapse'");
    view = finder.findRequiredView(source, R.id.expandableTextDoctDetail, "field 'expandableTextDoctDetail'");
    target.expandableTextDoctDetail = finder.castView(view, R.id.expandableTextDoctDetail, "field 'expandableTextDoctDetail'");
    view = finder.findRequiredView(source, R.id.scrollViewDoctInfo, "field 'scrollViewDoctInfo'");
    target.scrollViewDoctInfo = finder.castView(view, R.id.scrollViewDoctInfo, "field 'scrollViewDoctInfo'");
    view = finder.findRequiredView(source, R.id.listViewComment, "field 'listViewComment'");
    target.listViewComment = finder.castView(view, R.id.listViewComment, "field 'listViewComment'");
    view = finder.findRequiredView(source, R.id.LinearLayoutComment, "field 'LinearLayoutComment'");
    target.LinearLayoutComment = finder.castView(view, R.id.LinearLayoutComment, "field 'LinearLayoutComment'");
    view = finder.findRequiredView(source, R.id.btnStartVisits, "field 'btnStartVisits'");
    target.btnStartVisits = finder.castView(view, R.id.btnStartVisits, "field 'btnStartVisits'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are dropped; the views themselves are untouched. Any activity code that
    // reads these fields after unbind sees null.
    target.toolbarDoctInfo = null;
    target.imgDoctHead = null;
    target.textDoctName = null;
    target.textDeptAndTitle = null;
    target.textYearAndCost = null;
    target.textHospName = null;
    target.expandableText = null;
    target.expandCollapse = null;
    target.expandableTextDoctDetail = null;
    target.scrollViewDoctInfo = null;
    target.listViewComment = null;
    target.LinearLayoutComment = null;
    target.btnStartVisits = null;
  }
}
