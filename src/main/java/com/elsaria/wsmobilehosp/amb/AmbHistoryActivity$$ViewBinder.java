/*
 * Looks up the four views the history screen uses in its inflated layout by resource id, casts
 * each to the type of its matching field and stores it on the target activity. unbind clears those
 * same four fields.
 */
package com.elsaria.wsmobilehosp.amb;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class AmbHistoryActivity$$ViewBinder<T extends AmbHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup passes the field's name as text so that a missing view or a failed cast can be
    // reported against the field it was meant for.
    view = finder.findRequiredView(source, R.id.toolbarAmbHistory, "field 'toolbarAmbHistory'");
    target.toolbarAmbHistory = finder.castView(view, R.id.toolbarAmbHistory, "field 'toolbarAmbHistory'");
    view = finder.findRequiredView(source, R.id.textStartDate, "field 'textStartDate'");
    target.textStartDate = finder.castView(view, R.id.textStartDate, "field 'textStartDate'");
    view = finder.findRequiredView(source, R.id.textEndDate, "field 'textEndDate'");
    target.textEndDate = finder.castView(view, R.id.textEndDate, "field 'textEndDate'");
    view = finder.findRequiredView(source, R.id.listViewHistory, "field 'listViewHistory'");
    target.listViewHistory = finder.castView(view, R.id.listViewHistory, "field 'listViewHistory'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, any later use of the fields before the next bind would throw a
    // NullPointerException.
    target.toolbarAmbHistory = null;
    target.textStartDate = null;
    target.textEndDate = null;
    target.listViewHistory = null;
  }
}
