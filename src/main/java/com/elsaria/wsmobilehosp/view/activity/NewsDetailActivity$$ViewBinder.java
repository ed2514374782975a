/*
 * Wires the five view fields of NewsDetailActivity to their layout views through ButterKnife and
 * clears them again. bind looks up each id in the given source and casts the result to the field's
 * type, and unbind sets the same fields to null. This class assigns the fields directly from
 * within the same package, so they must stay non-private in the activity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error naming the quoted field when an id is absent from the
   * source, so every id here must exist in the content view before bind runs.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = (View) finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = (View) finder.findRequiredView(source, R.id.textPushDateTime, "field 'textPushDateTime'");
    target.textPushDateTime = finder.castView(view, R.id.textPushDateTime, "field 'textPushDateTime'");
    view = (View) finder.findRequiredView(source, R.id.listViewHealthy, "field 'listViewHealthy'");
    target.listViewHealthy = finder.castView(view, R.id.listViewHealthy, "field 'listViewHealthy'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.webView = null;
    target.textTitle = null;
    target.textPushDateTime = null;
    target.listViewHealthy = null;
  }
}
