/*
 * Binds the toolbar, title text and WebView of TipsNewsDetailActivity's layout to its fields and
 * clears them again. bind finds each required view by id, and castView assigns it with the field's
 * type; the quoted name labels the error raised when a view is missing. unbind nulls the same
 * three fields.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * Assigns the fields directly, so they must stay non-private in TipsNewsDetailActivity.
 */
public class TipsNewsDetailActivity$$ViewBinder<T extends TipsNewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarTipsNewsDetail, "field 'toolbarTipsNewsDetail'");
    target.toolbarTipsNewsDetail = finder.castView(view, R.id.toolbarTipsNewsDetail, "field 'toolbarTipsNewsDetail'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.webViewTipsNewsDetail, "field 'webViewTipsNewsDetail'");
    target.webViewTipsNewsDetail = finder.castView(view, R.id.webViewTipsNewsDetail, "field 'webViewTipsNewsDetail'");
  }

  /**
   * Keep in step with bind: each field set there is nulled here.
   */
  @Override public void unbind(T target) {
    target.toolbarTipsNewsDetail = null;
    target.textTitle = null;
    target.webViewTipsNewsDetail = null;
  }
}
