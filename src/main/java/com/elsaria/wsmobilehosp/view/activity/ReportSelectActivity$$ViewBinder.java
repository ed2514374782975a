/*
 * Binds ReportSelectActivity's toolbar and its two clickable rows to their layout views, casting
 * each view to its field type. unbind clears the same three fields again.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ReportSelectActivity$$ViewBinder<T extends ReportSelectActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup is followed by a cast to the field's type: Toolbar for the first
        // field and LinearLayout for the two rows.
        view = finder.findRequiredView(source,R.id.toolbarReportSelect,"field 'toolbarReportSelect'");
        target.toolbarReportSelect = finder.castView(view,R.id.toolbarReportSelect,"field 'toolbarReportSelect'");
        view = finder.findRequiredView(source,R.id.MZQueryReport,"field 'MZQueryReport'");
        target.MZQueryReport = finder.castView(view,R.id.MZQueryReport,"field 'MZQueryReport'");
        view = finder.findRequiredView(source,R.id.ZYQueryReport,"field 'ZYQueryReport'");
        target.ZYQueryReport = finder.castView(view,R.id.ZYQueryReport,"field 'ZYQueryReport'");
    }

    /**
     * Clears exactly the three fields that bind sets.
     */
    @Override
    public void unbind(T target) {
        target.toolbarReportSelect = null;
        target.MZQueryReport = null;
        target.ZYQueryReport = null;
    }
}
