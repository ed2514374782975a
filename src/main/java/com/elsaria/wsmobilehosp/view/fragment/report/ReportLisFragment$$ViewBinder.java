/*
 * Fills the tabLayout and viewPager fields of ReportLisFragment from its inflated layout when
 * ButterKnife.bind runs, and clears both on unbind.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportLisFragment$$ViewBinder<T extends ReportLisFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the layout lacks this id, and the quoted field name appears in
    // the message, so a renamed id fails at bind time.
    view = finder.findRequiredView(source, R.id.tabLayoutReportLis, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tabLayoutReportLis, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.viewPageReportLis, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPageReportLis, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
