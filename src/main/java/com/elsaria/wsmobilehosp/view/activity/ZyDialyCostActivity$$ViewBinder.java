/*
 * Binds ZyDialyCostActivity's views for ButterKnife. bind looks up the five required views by
 * resource id, casts each to its field's type and assigns it, and unbind sets the same five fields
 * back to null. The string given with each id names the field it fills.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class ZyDialyCostActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.ZyDialyCostActivity> implements ButterKnife.ViewBinder<T> {

	/**
	 * Each field is filled by a find-then-cast pair. findRequiredView is ButterKnife's required
	 * lookup, so a layout missing one of these ids fails here instead of leaving the field null.
	 */
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = (View) finder.findRequiredView(source, R.id.textZyPatNo, "field 'textZyPatNo'");
		target.textZyPatNo = finder.castView(view, R.id.textZyPatNo, "field 'textZyPatNo'");
		view = (View) finder.findRequiredView(source, R.id.textTimes, "field 'textTimes'");
		target.textTimes = finder.castView(view, R.id.textTimes, "field 'textTimes'");
		view = (View) finder.findRequiredView(source, R.id.textAllSum, "field 'textAllSum'");
		target.textAllSum = finder.castView(view, R.id.textAllSum, "field 'textAllSum'");
		view = (View) finder.findRequiredView(source, R.id.toolbarZyDialyCost, "field 'toolbarZyDialyCost'");
		target.toolbarZyDialyCost = finder.castView(view, R.id.toolbarZyDialyCost, "field 'toolbarZyDialyCost'");
		view = (View) finder.findRequiredView(source, R.id.listViewZyDialyCost, "field 'listViewZyDialyCost'");
		target.listViewZyDialyCost = finder.castView(view, R.id.listViewZyDialyCost, "field 'listViewZyDialyCost'");
	}

	/**
	 * Clears exactly the fields that bind assigned, so the target stops holding references to
	 * those views.
	 */
	@Override
	public void unbind(T target) {
		target.textZyPatNo = null;
		target.textTimes = null;
		target.textAllSum = null;
		target.toolbarZyDialyCost = null;
		target.listViewZyDialyCost = null;
	}
}
