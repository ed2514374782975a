/*
 * Binds RefundActivity's toolbar, amount text, reason input and refund button to their layout
 * views through ButterKnife's Finder, and nulls the same four fields on unbind.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is cast to its field's declared type. textRefundReason is an EditText in
   * RefundActivity, so the layout view with that id must be one.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarRefund, "field 'toolbarRefund'");
    target.toolbarRefund = finder.castView(view, R.id.toolbarRefund, "field 'toolbarRefund'");
    view = finder.findRequiredView(source, R.id.textRefundAmount, "field 'textRefundAmount'");
    target.textRefundAmount = finder.castView(view, R.id.textRefundAmount, "field 'textRefundAmount'");
    view = finder.findRequiredView(source, R.id.textRefundReason, "field 'textRefundReason'");
    target.textRefundReason = finder.castView(view, R.id.textRefundReason, "field 'textRefundReason'");
    view = finder.findRequiredView(source, R.id.btnRefund, "field 'btnRefund'");
    target.btnRefund = finder.castView(view, R.id.btnRefund, "field 'btnRefund'");
  }

  /**
   * Releases the four view references that bind set.
   */
  @Override public void unbind(T target) {
    target.toolbarRefund = null;
    target.textRefundAmount = null;
    target.textRefundReason = null;
    target.btnRefund = null;
  }
}
