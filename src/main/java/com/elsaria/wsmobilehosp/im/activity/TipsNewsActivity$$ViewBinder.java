/*
 * Binds three views from TipsNewsActivity's layout to its fields and releases them again. bind
 * finds each required view by id and assigns it, typed, through castView; the quoted field name
 * labels the error raised when a view is missing. unbind sets the same three fields back to null.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The assigned fields must stay non-private in TipsNewsActivity for these direct assignments to
 * compile.
 */
public class TipsNewsActivity$$ViewBinder<T extends TipsNewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarTipsNews, "field 'toolbarTipsNews'");
    target.toolbarTipsNews = finder.castView(view, R.id.toolbarTipsNews, "field 'toolbarTipsNews'");
    view = finder.findRequiredView(source, R.id.listViewTipsNews, "field 'listViewTipsNews'");
    target.listViewTipsNews = finder.castView(view, R.id.listViewTipsNews, "field 'listViewTipsNews'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
  }

  /**
   * Any field added to bind needs a matching null assignment here.
   */
  @Override public void unbind(T target) {
    target.toolbarTipsNews = null;
    target.listViewTipsNews = null;
    target.progressBarLoadMore = null;
  }
}
