/*
 * Binds the news screen's five views into the activity's fields and connects two of them, the
 * search text field and the image button, to the activity's onClick. Each lookup fails if its view
 * is absent. unbind nulls all five fields but leaves the click listeners attached to the views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.wsmobilehosp.R;

public class NewsActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.NewsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.textTitleNews, "field 'textTitleNews'");
    target.textTitleNews = finder.castView(view, R.id.textTitleNews, "field 'textTitleNews'");
    view = finder.findRequiredView(source, R.id.listViewNews, "field 'listViewNews'");
    target.listViewNews = finder.castView(view, R.id.listViewNews, "field 'listViewNews'");
    view = finder.findRequiredView(source, R.id.editText, "field 'editText' and method 'onClick'");
    target.editText = finder.castView(view, R.id.editText, "field 'editText'");
    // DebouncingOnClickListener passes the click to target.onClick and ignores clicks that come
    // too soon after another. Both listeners share this single onClick, which tells the views
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.btnImageView, "field 'btnImageView' and method 'onClick'");
    target.btnImageView = finder.castView(view, R.id.btnImageView, "field 'btnImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.textTitleNews = null;
    target.listViewNews = null;
    target.editText = null;
    target.btnImageView = null;
  }
}
