/*
 * Binds RegisteredRecordActivity's toolbar, tab strip and view pager to their layout views through
 * ButterKnife's Finder, and clears all three on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.tabstrip.PagerSlidingTabStrip;

public class RegisteredRecordActivity$$ViewBinder<T extends RegisteredRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id must be present in source. castView then assigns the view to its field's type, so tabs
   * must be a PagerSlidingTabStrip and pager a ViewPager.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarRegisteredRecord, "field 'toolbarRegisteredRecord'");
    target.toolbarRegisteredRecord = finder.castView(view, R.id.toolbarRegisteredRecord, "field 'toolbarRegisteredRecord'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tabs, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.pager, "field 'pager'");
  }

  /**
   * Drops the three view references that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbarRegisteredRecord = null;
    target.tabs = null;
    target.pager = null;
  }
}
