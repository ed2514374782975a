/*
 * Connects MedReportHealthActivity's view fields to the views in its layout through ButterKnife.
 * bind looks up each of eight ids in the given source with a required lookup. It casts each result
 * to the field's declared type and stores it on the target. unbind sets the same eight fields back
 * to null. The activity calls ButterKnife.bind(this) right after setContentView, so every id must
 * exist in that layout by then.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class MedReportHealthActivity$$ViewBinder<T extends MedReportHealthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {

        // Each label such as "field 'toolbar'" names the target field and goes along with the id,
        // so a failed lookup or cast can say which field it was for. A new bound field needs a
        // line here and a matching line in unbind.
        target.toolbar = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbarReportHealth, "field 'toolbar'"), R.id.toolbarReportHealth, "field 'toolbar'");
        target.imgSum = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgReportHealthSum, "field 'imgSum'"), R.id.imgReportHealthSum, "field 'imgSum'");
        target.layoutHead = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layoutHealthReportHead, "field 'layoutHead'"), R.id.layoutHealthReportHead, "field 'layoutHead'");
        target.imgHead = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgHealthHead0, "field 'imgHead'"), R.id.imgHealthHead0, "field 'imgHead'");
        target.imgState = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imgReportHealthState, "field 'imgState'"), R.id.imgReportHealthState, "field 'imgState'");
        target.recyclerViewHealth = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerReportHealth, "field 'recyclerViewHealth'"), R.id.recyclerReportHealth, "field 'recyclerViewHealth'");
        target.recyclerViewAnalysis = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recyclerReportAnalysis, "field 'recyclerViewAnalysis'"), R.id.recyclerReportAnalysis, "field 'recyclerViewAnalysis'");
        target.textHealthMore = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textHealthMore, "field 'textHealthMore'"), R.id.textHealthMore, "field 'textHealthMore'");
    }

    @Override
    public void unbind(T target) {
        // Clearing the references lets the views be released while the activity object lives on;
        // any use of these fields after unbind sees null.
        target.toolbar = null;
        target.imgSum = null;
        target.layoutHead = null;
        target.imgHead = null;
        target.imgState = null;
        target.recyclerViewHealth = null;
        target.recyclerViewAnalysis = null;
        target.textHealthMore = null;
    }
}
