/*
 * Looks up the fragment's date text view and schedule list view by id in the given source and
 * casts them into the target's two fields; unbind sets both fields back to null.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AppointDoctScheduleFragment$$ViewBinder<T extends AppointDoctScheduleFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted field name goes
    // into that error message.
    view = finder.findRequiredView(source, R.id.textNowDate, "field 'textNowDate'");
    target.textNowDate = finder.castView(view, R.id.textNowDate, "field 'textNowDate'");
    view = finder.findRequiredView(source, R.id.listViewSchedule, "field 'listViewSchedule'");
    target.listViewSchedule = finder.castView(view, R.id.listViewSchedule, "field 'listViewSchedule'");
  }

  @Override public void unbind(T target) {
    target.textNowDate = null;
    target.listViewSchedule = null;
  }
}
