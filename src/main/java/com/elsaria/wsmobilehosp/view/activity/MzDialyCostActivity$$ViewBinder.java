/*
 * Fills the activity's six view fields from a layout source and clears them again, so the activity
 * can use its toolbar, card spinner, date fields, search button and expandable list. ButterKnife
 * calls bind once the views exist and unbind when releasing them. Each field name here must match
 * a field declared on the activity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;

public class MzDialyCostActivity$$ViewBinder<T extends MzDialyCostActivity> implements ButterKnife.ViewBinder<T>{

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Each view is required: findRequiredView fails when the id is absent, and the quoted
        // field text is what ButterKnife reports in that error. castView then casts the view to
        // the field's declared widget type.
        target.toolbar_mzDialyCost = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_mzDialyCost, "field 'toolbar_mzDialyCost'"), R.id.toolbar_mzDialyCost, "field 'toolbar_mzDialyCost'");
        target.spin_mzDailyCost = (Spinner) finder.castView((View)finder.findRequiredView(source, R.id.spin_mzDailyCost, "field 'spin_mzDailyCost'"), R.id.spin_mzDailyCost, "field 'spin_mzDailyCost'");
        target.textBeginDate = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.textBeginDate, "field 'textBeginDate'"), R.id.textBeginDate, "field 'textBeginDate'");
        target.textEndDate = (EditText) finder.castView((View)finder.findRequiredView(source, R.id.textEndDate, "field 'textEndDate'"), R.id.textEndDate, "field 'textEndDate'");
        target.bu_mzDialyCast = (ImageButton) finder.castView((View)finder.findRequiredView(source, R.id.bu_mzDialyCast, "field 'bu_mzDialyCast'"), R.id.bu_mzDialyCast, "field 'bu_mzDialyCast'");
        target.loadMore_mzDialyCost = (LoadMoreExpandableListView) finder.castView((View)finder.findRequiredView(source, R.id.loadMore_mzDialyCost, "field 'loadMore_mzDialyCost'"), R.id.loadMore_mzDialyCost, "field 'loadMore_mzDialyCost'");
    }

    @Override
    public void unbind(T target) {
        // Setting every bound field to null drops the activity's references to the views after
        // unbinding.
        target.toolbar_mzDialyCost = null;
        target.spin_mzDailyCost = null;
        target.textBeginDate = null;
        target.textEndDate = null;
        target.bu_mzDialyCast = null;
        target.loadMore_mzDialyCost = null;
    }
}
