/*
 * Binds the toolbar, title text, tab strip and pager of the MedTraceDetailActivity layout into
 * that activity's fields. bind finds each view by resource id through the finder, which reports
 * the quoted field name if the view is missing, and casts it to the field's type. unbind nulls the
 * same four fields so the activity stops holding its views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.tabstrip.PagerSlidingTabStrip;

public class MedTraceDetailActivity$$ViewBinder<T extends MedTraceDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarMedTraceDetail, "field 'toolbarMedTraceDetail'");
    target.toolbarMedTraceDetail = finder.castView(view, R.id.toolbarMedTraceDetail, "field 'toolbarMedTraceDetail'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.textTitle, "field 'textTitle'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Clears exactly the fields that bind assigns; keep both methods in step.
   */
  @Override public void unbind(T target) {
    target.toolbarMedTraceDetail = null;
    target.textTitle = null;
    target.tabs = null;
    target.pager = null;
  }
}
