/*
 * Binds the two views of the recent-message layout to the activity's toolbar and list fields, and
 * clears them again. bind looks up each id as a required view and casts it to the field's type.
 * unbind sets both fields to null so the activity stops holding the views.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class RecentMessageActivity$$ViewBinder<T extends RecentMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarRecentMessage, "field 'toolbarRecentMessage'");
    target.toolbarRecentMessage = finder.<Toolbar>castView(view, R.id.toolbarRecentMessage, "field 'toolbarRecentMessage'");
    view = finder.findRequiredView(source, R.id.listViewRecentMessage, "field 'listViewRecentMessage'");
    target.listViewRecentMessage = finder.<LoadMoreListView>castView(view, R.id.listViewRecentMessage, "field 'listViewRecentMessage'");
  }

  @Override public void unbind(T target) {
    target.toolbarRecentMessage = null;
    target.listViewRecentMessage = null;
  }
}
