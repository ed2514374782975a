/*
 * Connects MedReportLpActivity's toolbar and radioGroup fields to their layout views by id, with a
 * required lookup and cast for each; unbind sets both back to null.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedReportLpActivity$$ViewBinder<T extends MedReportLpActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // The quoted field label goes along with each id, so a failed lookup names its field.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbarLp, "field 'toolbar'"), R.id.toolbarLp, "field 'toolbar'");
        target.radioGroup = (RadioGroup) finder.castView((View) finder.findRequiredView(source, R.id.radioGroupLp, "field 'radioGroup'"), R.id.radioGroupLp, "field 'radioGroup'");
    }

    @Override
    public void unbind(T target) {
        target.toolbar = null;
        target.radioGroup = null;
    }
}
