/*
 * Looks up the five welcome-screen views by id through the given finder, casts each to its field's
 * type and stores it on the target activity; unbind sets the same fields back to null so the
 * activity no longer holds those views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import com.elsaria.wsmobilehosp.R;

public class WelcomeActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.WelcomeActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so each of these
    // views must exist in the layout inflated before bind is called.
    view = finder.findRequiredView(source, R.id.guideImage, "field 'guideImage'");
    target.guideImage = finder.castView(view, R.id.guideImage, "field 'guideImage'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'indicator'");
    target.indicator = finder.castView(view, R.id.indicator, "field 'indicator'");
    view = finder.findRequiredView(source, R.id.btnHome, "field 'btnHome'");
    target.btnHome = finder.castView(view, R.id.btnHome, "field 'btnHome'");
    view = finder.findRequiredView(source, R.id.gif, "field 'gif'");
    target.gif = finder.castView(view, R.id.gif, "field 'gif'");
  }

  @Override public void unbind(T target) {
    target.guideImage = null;
    target.pager = null;
    target.indicator = null;
    target.btnHome = null;
    target.gif = null;
  }
}
