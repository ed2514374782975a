/*
 * Binds the six views of PayOrderABCActivity to its fields: bind finds each id in source, casts
 * the view to the field's declared type and assigns it, and unbind sets the same six fields back
 * to null. The activity calls bind through ButterKnife.bind after setContentView, so every id must
 * be present in that layout.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class PayOrderABCActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.PayOrderABCActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // renamed view id fails when the screen opens rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.textClose, "field 'textClose'");
    target.textClose = finder.castView(view, R.id.textClose, "field 'textClose'");
    view = finder.findRequiredView(source, R.id.textOk, "field 'textOk'");
    target.textOk = finder.castView(view, R.id.textOk, "field 'textOk'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.toolbarPayOrderABC, "field 'toolbarPayOrderABC'");
    target.toolbarPayOrderABC = finder.castView(view, R.id.toolbarPayOrderABC, "field 'toolbarPayOrderABC'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
  }

  @Override public void unbind(T target) {
    target.textClose = null;
    target.textOk = null;
    target.textTitle = null;
    target.toolbarPayOrderABC = null;
    target.webView = null;
    target.progressBar = null;
  }
}
