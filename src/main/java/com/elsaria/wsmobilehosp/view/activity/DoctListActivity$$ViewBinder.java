/*
 * Wires the eight view fields of DoctListActivity to the views of its layout and later releases
 * them. bind looks up each view by its resource id in the source, casts it to the field's declared
 * type and stores it on the target. unbind sets the same eight fields back to null. bind must run
 * after the layout is inflated, because a required view that cannot be found makes the lookup
 * fail.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import com.elsaria.wsmobilehosp.R;

public class DoctListActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.DoctListActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    /**
     * Each field takes two steps, a lookup and then a cast. The quoted field description only
     * serves to name the field if either step fails.
     */
    @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbarOnlineSee, "field 'toolbarOnlineSee'");
        target.toolbarOnlineSee = finder.castView(view, R.id.toolbarOnlineSee, "field 'toolbarOnlineSee'");
        view = finder.findRequiredView(source, R.id.textSearchDoct, "field 'textSearchDoct'");
        target.textSearchDoct = finder.castView(view, R.id.textSearchDoct, "field 'textSearchDoct'");
        view = finder.findRequiredView(source, R.id.btnClear, "field 'btnClear'");
        target.btnClear = finder.castView(view, R.id.btnClear, "field 'btnClear'");
        view = finder.findRequiredView(source, R.id.btnSearchDoct, "field 'btnSearchDoct'");
        target.btnSearchDoct = finder.castView(view, R.id.btnSearchDoct, "field 'btnSearchDoct'");
        view = finder.findRequiredView(source, R.id.tablayout, "field 'tablayout'");
        target.tablayout = finder.castView(view, R.id.tablayout, "field 'tablayout'");
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.btnStatu, "field 'btnStatu'");
        target.btnStatu = finder.castView(view, R.id.btnStatu, "field 'btnStatu'");
        view = finder.findRequiredView(source, R.id.btnPosition, "field 'btnPosition'");
        target.btnPosition = finder.castView(view, R.id.btnPosition, "field 'btnPosition'");
    }

    /**
     * Clears exactly the fields that bind set, so after this call the target keeps no references
     * to those views.
     */
    @Override public void unbind(T target) {
        target.toolbarOnlineSee = null;
        target.textSearchDoct = null;
        target.btnClear = null;
        target.btnSearchDoct = null;
        target.tablayout = null;
        target.viewPager = null;
        target.btnStatu = null;
        target.btnPosition = null;
    }
}
