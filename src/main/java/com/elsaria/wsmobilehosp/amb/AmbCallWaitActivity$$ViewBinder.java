/*
 * Binds the five views of the call-wait screen into the matching fields of an AmbCallWaitActivity
 * and clears them again. bind resolves each id against the source, casts the view to the field's
 * type, and stores it. unbind sets those same fields to null.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.view.RingProgressBar;

public class AmbCallWaitActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.amb.AmbCallWaitActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails with an error naming the field if its id is absent from the layout,
   * so a layout missing any of these five ids stops binding at that point.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = (TextView) finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.toolbarCallWait, "field 'toolbarCallWait'");
    target.toolbarCallWait = (Toolbar) finder.castView(view, R.id.toolbarCallWait, "field 'toolbarCallWait'");
    view = finder.findRequiredView(source, R.id.ringProgressBar, "field 'ringProgressBar'");
    target.ringProgressBar = (RingProgressBar) finder.castView(view, R.id.ringProgressBar, "field 'ringProgressBar'");
    view = finder.findRequiredView(source, R.id.btnCall, "field 'btnCall'");
    target.btnCall = (Button) finder.castView(view, R.id.btnCall, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.btnCancelHelp, "field 'btnCancelHelp'");
    target.btnCancelHelp = (Button) finder.castView(view, R.id.btnCancelHelp, "field 'btnCancelHelp'");
  }

  /**
   * Clearing the fields drops the activity's references to the views, so nothing here keeps the
   * layout alive after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.textTitle = null;
    target.toolbarCallWait = null;
    target.ringProgressBar = null;
    target.btnCall = null;
    target.btnCancelHelp = null;
  }
}
