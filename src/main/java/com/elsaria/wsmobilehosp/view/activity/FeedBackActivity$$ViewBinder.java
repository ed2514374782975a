/*
 * Looks up five views of a FeedBackActivity by id in its layout and stores each in the activity's
 * field of the same name; unbind sets all five back to null.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class FeedBackActivity$$ViewBinder<T extends FeedBackActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id stops binding with an error that names the field.
   * castView then turns the found View into the field's declared type, such as GridLayout for
   * layoutImage.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarFeedBack, "field 'toolbarFeedBack'");
    target.toolbarFeedBack = finder.castView(view, R.id.toolbarFeedBack, "field 'toolbarFeedBack'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit'");
    target.btnSubmit = finder.castView(view, R.id.btnSubmit, "field 'btnSubmit'");
    view = finder.findRequiredView(source, R.id.textContext, "field 'textContext'");
    target.textContext = finder.castView(view, R.id.textContext, "field 'textContext'");
    view = finder.findRequiredView(source, R.id.imgAdd, "field 'imgAdd'");
    target.imgAdd = finder.castView(view, R.id.imgAdd, "field 'imgAdd'");
    view = finder.findRequiredView(source, R.id.layoutImage, "field 'layoutImage'");
    target.layoutImage = finder.castView(view, R.id.layoutImage, "field 'layoutImage'");
  }

  /**
   * Clears the references so the activity stops holding its views; the fields stay null until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.toolbarFeedBack = null;
    target.btnSubmit = null;
    target.textContext = null;
    target.imgAdd = null;
    target.layoutImage = null;
  }
}
