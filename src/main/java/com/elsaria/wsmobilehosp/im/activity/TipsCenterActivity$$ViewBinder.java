/*
 * Binds four views from TipsCenterActivity's layout to its fields and releases them again. bind
 * looks up each id with findRequiredView and then assigns it, typed, through castView. The quoted
 * field name is the label ButterKnife uses in the error it raises when a required view is missing.
 * unbind sets the same four fields back to null.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * T is the activity or a subclass, so every field assigned here must stay non-private in
 * TipsCenterActivity.
 */
public class TipsCenterActivity$$ViewBinder<T extends TipsCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarTipsCenter, "field 'toolbarTipsCenter'");
    target.toolbarTipsCenter = finder.castView(view, R.id.toolbarTipsCenter, "field 'toolbarTipsCenter'");
    view = finder.findRequiredView(source, R.id.listViewTipsCenter, "field 'listViewTipsCenter'");
    target.listViewTipsCenter = finder.castView(view, R.id.listViewTipsCenter, "field 'listViewTipsCenter'");
    view = finder.findRequiredView(source, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    target.progressBarLoadMore = finder.castView(view, R.id.progressBarLoadMore, "field 'progressBarLoadMore'");
    view = finder.findRequiredView(source, R.id.textViewTitle, "field 'textViewTitle'");
    target.textViewTitle = finder.castView(view, R.id.textViewTitle, "field 'textViewTitle'");
  }

  /**
   * Nulls the same four fields that bind sets, so a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.toolbarTipsCenter = null;
    target.listViewTipsCenter = null;
    target.progressBarLoadMore = null;
    target.textViewTitle = null;
  }
}
