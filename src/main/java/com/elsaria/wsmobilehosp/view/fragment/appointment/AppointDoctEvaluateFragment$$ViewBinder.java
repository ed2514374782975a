/*
 * Binds the evaluation fragment's header text and load-more list to their layout ids, and clears
 * both fields again in unbind.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

// Generated code from Butter Knife. Do not modify!
public class AppointDoctEvaluateFragment$$ViewBinder<T extends AppointDoctEvaluateFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required and is cast to the type of its field; a missing id fails with the quoted
   * field description.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textEvaluate, "field 'textEvaluate'");
    target.textEvaluate = finder.castView(view, R.id.textEvaluate, "field 'textEvaluate'");
    view = finder.findRequiredView(source, R.id.listViewEvaluate, "field 'listViewEvaluate'");
    target.listViewEvaluate = finder.castView(view, R.id.listViewEvaluate, "field 'listViewEvaluate'");
  }

  /**
   * Clears both bound fields so the fragment no longer refers to released views.
   */
  @Override public void unbind(T target) {
    target.textEvaluate = null;
    target.listViewEvaluate = null;
  }
}
