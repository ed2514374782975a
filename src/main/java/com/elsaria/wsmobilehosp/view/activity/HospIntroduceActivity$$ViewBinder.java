/*
 * Binds the activity's toolbar, title text and web view fields to views in its layout, and clears
 * them again on unbind. Each field is looked up by its id as a required view and cast to the
 * field's type, so an absent id fails at bind time instead of leaving a null field.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class HospIntroduceActivity$$ViewBinder<T extends HospIntroduceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarHospIntroduce, "field 'toolbarHospIntroduce'");
    target.toolbarHospIntroduce = finder.<Toolbar>castView(view, R.id.toolbarHospIntroduce, "field 'toolbarHospIntroduce'");
    view = finder.findRequiredView(source, R.id.boorbarText, "field 'boorbarText'");
    target.boorbarText = finder.<TextView>castView(view, R.id.boorbarText, "field 'boorbarText'");
    view = finder.findRequiredView(source, R.id.webViewIntroduce, "field 'webViewIntroduce'");
    target.webViewIntroduce = finder.<WebView>castView(view, R.id.webViewIntroduce, "field 'webViewIntroduce'");
  }

  @Override
  public void unbind(T target) {
    // Unbinding nulls the same three fields that bind set, so the binder no longer keeps
    // references to the views.
    target.toolbarHospIntroduce = null;
    target.boorbarText = null;
    target.webViewIntroduce = null;
  }
}
