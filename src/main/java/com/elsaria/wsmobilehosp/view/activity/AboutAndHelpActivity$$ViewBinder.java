/*
 * Fills an AboutAndHelpActivity's six view fields from the inflated layout on bind and sets the
 * same six to null on unbind. Each id is found with findRequiredView and cast with castView, with
 * a field description passed to both. The view with id layoutVersion is stored in the field
 * layoutFunction, so its description names that field rather than the id.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

public class AboutAndHelpActivity$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.activity.AboutAndHelpActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbarAboutHelp, "field 'toolbarAboutHelp'");
    target.toolbarAboutHelp = finder.castView(view, R.id.toolbarAboutHelp, "field 'toolbarAboutHelp'");
    view = finder.findRequiredView(source, R.id.layoutVersion, "field 'layoutFunction'");
    target.layoutFunction = finder.castView(view, R.id.layoutVersion, "field 'layoutFunction'");
    view = finder.findRequiredView(source, R.id.layoutFeedBack, "field 'layoutFeedBack'");
    target.layoutFeedBack = finder.castView(view, R.id.layoutFeedBack, "field 'layoutFeedBack'");
    view = finder.findRequiredView(source, R.id.textVersion, "field 'textVersion'");
    target.textVersion = finder.castView(view, R.id.textVersion, "field 'textVersion'");
    view = finder.findRequiredView(source, R.id.imgNew, "field 'imgNew'");
    target.imgNew = finder.castView(view, R.id.imgNew, "field 'imgNew'");
    view = finder.findRequiredView(source, R.id.textVersionNew, "field 'textVersionNew'");
    target.textVersionNew = finder.castView(view, R.id.textVersionNew, "field 'textVersionNew'");
  }

  /**
   * After unbind, any use of these fields sees null.
   */
  @Override public void unbind(T target) {
    target.toolbarAboutHelp = null;
    target.layoutFunction = null;
    target.layoutFeedBack = null;
    target.textVersion = null;
    target.imgNew = null;
    target.textVersionNew = null;
  }
}
