/*
 * Connects CommentActivity's view fields to the views of its inflated layout, and clears them
 * again afterwards. bind looks up each id in source through the finder, casts the found view to
 * the field's type and stores it on target. unbind nulls the same nine fields so the activity no
 * longer holds its views. Every lookup is required, so bind must run after the layout has been
 * set.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import com.elsaria.wsmobilehosp.R;

public class CommentActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.CommentActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes the finder fail with
    // an error naming the quoted field, so the layout and the fields must stay in step.
    view = finder.findRequiredView(source, R.id.toolbarComment, "field 'toolbarComment'");
    target.toolbarComment = finder.castView(view, R.id.toolbarComment, "field 'toolbarComment'");
    view = finder.findRequiredView(source, R.id.imgDoctImage, "field 'imgDoctImage'");
    target.imgDoctImage = finder.castView(view, R.id.imgDoctImage, "field 'imgDoctImage'");
    view = finder.findRequiredView(source, R.id.textDoctName, "field 'textDoctName'");
    target.textDoctName = finder.castView(view, R.id.textDoctName, "field 'textDoctName'");
    view = finder.findRequiredView(source, R.id.textDoctDeptTitle, "field 'textDoctDeptTitle'");
    target.textDoctDeptTitle = finder.castView(view, R.id.textDoctDeptTitle, "field 'textDoctDeptTitle'");
    view = finder.findRequiredView(source, R.id.textHospName, "field 'textHospName'");
    target.textHospName = finder.castView(view, R.id.textHospName, "field 'textHospName'");
    view = finder.findRequiredView(source, R.id.textContent, "field 'textContent'");
    target.textContent = finder.castView(view, R.id.textContent, "field 'textContent'");
    view = finder.findRequiredView(source, R.id.ratingbar, "field 'ratingbar'");
    target.ratingbar = finder.castView(view, R.id.ratingbar, "field 'ratingbar'");
    view = finder.findRequiredView(source, R.id.checkboxIsHide, "field 'checkboxIsHide'");
    target.checkboxIsHide = finder.castView(view, R.id.checkboxIsHide, "field 'checkboxIsHide'");
    view = finder.findRequiredView(source, R.id.btnSumit, "field 'btnSumit'");
    target.btnSumit = finder.castView(view, R.id.btnSumit, "field 'btnSumit'");
  }

  /**
   * Clears exactly the fields that bind set, so any field added to bind must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.toolbarComment = null;
    target.imgDoctImage = null;
    target.textDoctName = null;
    target.textDoctDeptTitle = null;
    target.textHospName = null;
    target.textContent = null;
    target.ratingbar = null;
    target.checkboxIsHide = null;
    target.btnSumit = null;
  }
}
