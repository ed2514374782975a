/*
 * Binds PersonalCenterFragment's twelve view fields to layout ids and routes clicks on three views
 * to the fragment's onClick, then clears the fields in unbind. Two of those clickable views are
 * both stored and listened to. textSetting only gets a listener and has no field.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.circleimageview.CircleImageView;

public class PersonalCenterFragment$$ViewBinder<T extends PersonalCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each view that needs both a field assignment and a click listener, so one lookup
    // feeds both the cast and setOnClickListener.
    View view;
    target.btn1 = finder.castView((View) finder.findRequiredView(source, R.id.btn1, "field 'btn1'"), R.id.btn1, "field 'btn1'");
    target.btn2 = finder.castView((View) finder.findRequiredView(source, R.id.btn2, "field 'btn2'"), R.id.btn2, "field 'btn2'");
    target.btn3 = finder.castView((View) finder.findRequiredView(source, R.id.btn3, "field 'btn3'"), R.id.btn3, "field 'btn3'");
    target.btn4 = finder.castView((View) finder.findRequiredView(source, R.id.btn4, "field 'btn4'"), R.id.btn4, "field 'btn4'");
    target.btn5 = finder.castView((View) finder.findRequiredView(source, R.id.btn5, "field 'btn5'"), R.id.btn5, "field 'btn5'");
    target.btn6 = finder.castView((View) finder.findRequiredView(source, R.id.btn6, "field 'btn6'"), R.id.btn6, "field 'btn6'");
    target.gridView = finder.castView((View) finder.findRequiredView(source, R.id.gridView, "field 'gridView'"), R.id.gridView, "field 'gridView'");
    // The description names both the field and the method, so a missing id reports both uses in
    // its error.
    view = finder.findRequiredView(source, R.id.RelativeToDetails, "field 'RelativeToDetails' and method 'onClick'");
    target.RelativeToDetails = finder.castView(view, R.id.RelativeToDetails, "field 'RelativeToDetails'");
    // DebouncingOnClickListener ignores further clicks until the main thread's next posted
    // runnable re-enables it, then forwards each accepted click to target.onClick with the clicked
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    target.imgFace = finder.castView((View) finder.findRequiredView(source, R.id.img_face, "field 'imgFace'"), R.id.img_face, "field 'imgFace'");
    target.textUserName = finder.castView((View) finder.findRequiredView(source, R.id.textUserName, "field 'textUserName'"), R.id.textUserName, "field 'textUserName'");
    target.textAccount = finder.castView((View) finder.findRequiredView(source, R.id.textAccount, "field 'textAccount'"), R.id.textAccount, "field 'textAccount'");
    view = finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage' and method 'onClick'");
    target.imgMessage = finder.castView(view, R.id.imgMessage, "field 'imgMessage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
    // Only a listener is attached here, so textSetting is looked up for its clicks but never kept
    // on the fragment.
    view = finder.findRequiredView(source, R.id.textSetting, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.onClick(clicked);
      }
    });
  }

  /**
   * Clears only the fields; the click listeners set in bind stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.btn1 = null;
    target.btn2 = null;
    target.btn3 = null;
    target.btn4 = null;
    target.btn5 = null;
    target.btn6 = null;
    target.gridView = null;
    target.RelativeToDetails = null;
    target.imgFace = null;
    target.textUserName = null;
    target.textAccount = null;
    target.imgMessage = null;
  }
}
