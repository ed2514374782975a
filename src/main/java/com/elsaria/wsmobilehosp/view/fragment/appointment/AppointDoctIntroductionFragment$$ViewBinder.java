/*
 * Binds the introduction fragment's single text view to its layout id, and clears it again in
 * unbind.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

// Generated code from Butter Knife. Do not modify!
public class AppointDoctIntroductionFragment$$ViewBinder<T extends AppointDoctIntroductionFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * The view is required and is cast to TextView; a missing id fails with the quoted field
   * description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textDoctIntroduction, "field 'textDoctIntroduction'");
    target.textDoctIntroduction = finder.castView(view, R.id.textDoctIntroduction, "field 'textDoctIntroduction'");
  }

  /**
   * Clears the only bound field.
   */
  @Override public void unbind(T target) {
    target.textDoctIntroduction = null;
  }
}
