/*
 * Wires the four view fields of a DrugCommentActivity to the views with matching ids in its
 * layout, and clears them again on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class DrugCommentActivity$$ViewBinder<T extends DrugCommentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required: a missing id stops binding with an error that names the field.
   * castView then turns the found View into the field's declared type, so the layout must hold a
   * view of each id with a compatible type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarDrugComment, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.toolbarDrugComment, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.drugList, "field 'listView'");
    target.listView = finder.castView(view, R.id.drugList, "field 'listView'");
    view = finder.findRequiredView(source, R.id.anonymity, "field 'anonymity'");
    target.anonymity = finder.castView(view, R.id.anonymity, "field 'anonymity'");
    view = finder.findRequiredView(source, R.id.button, "field 'button'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
  }

  /**
   * Nulls every bound field so the activity no longer holds its views after unbind.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.listView = null;
    target.anonymity = null;
    target.button = null;
  }
}
