/*
 * Looks up the four required views of PrstrInfoListFragment's layout by id, casts each to its
 * field's type and assigns it to the target fragment. unbind clears the same four fields.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class PrstrInfoListFragment$$ViewBinder<T extends PrstrInfoListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description when the id is absent, so after bind
    // returns every field is set.
    view = finder.findRequiredView(source, R.id.listViewPrstrInfo, "field 'listViewPrstrInfo'");
    target.listViewPrstrInfo = finder.castView(view, R.id.listViewPrstrInfo, "field 'listViewPrstrInfo'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.checkBoxSelectAll, "field 'checkBoxSelectAll'");
    target.checkBoxSelectAll = finder.castView(view, R.id.checkBoxSelectAll, "field 'checkBoxSelectAll'");
    view = finder.findRequiredView(source, R.id.btnGenerateOrders, "field 'btnGenerateOrders'");
    target.btnGenerateOrders = finder.castView(view, R.id.btnGenerateOrders, "field 'btnGenerateOrders'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the fragment's references to views of a layout that is no longer
    // in use.
    target.listViewPrstrInfo = null;
    target.linearLayout = null;
    target.checkBoxSelectAll = null;
    target.btnGenerateOrders = null;
  }
}
