/*
 * Connects MedReportPacsActivity's toolbar, title and viewPager fields to their layout views by
 * id. bind does a required lookup and cast for each of the three, and unbind sets all three back
 * to null. The activity calls it right after setContentView with activity_report_pacs, so these
 * ids must be in that layout.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedReportPacsActivity$$ViewBinder<T extends MedReportPacsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbarReportPacs, "field 'toolbar'"), R.id.toolbarReportPacs, "field 'toolbar'");
        target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textReportPacsTitle, "field 'title'"), R.id.textReportPacsTitle, "field 'title'");
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.viewPagerReportPacs, "field 'viewPager'"), R.id.viewPagerReportPacs, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.title = null;
        target.viewPager = null;
    }
}
