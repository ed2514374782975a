/*
 * Looks up every view HomeFragment needs in the given source, stores each in the fragment's
 * matching field, and wires the tappable ones to the fragment's single onClick. bind must run
 * before the fragment touches any of those fields. unbind clears them again, so later code sees
 * null rather than a detached view. Both methods cover the same twenty-one fields, so a field
 * added to one must be added to the other. The string passed with each lookup only labels the
 * failure message when a view is missing or has the wrong type.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.elsaria.wsmobilehosp.R;

public class HomeFragment$$ViewBinder<T extends com.elsaria.wsmobilehosp.view.fragment.navigation.HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required lookup fails at once if its id is absent from source, so a layout lacking any of
   * these ids cannot be bound at all. The finder passed in determines how source is searched.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view serves both the field and the click listener, so it is kept in a local
    // variable rather than looked up twice.
    view = finder.findRequiredView(source, R.id.layoutReg, "field 'layoutReg' and method 'onClick'");
    target.layoutReg = finder.castView(view, R.id.layoutReg, "field 'layoutReg'");
    // The debouncing listener drops further taps until the main thread has run its posted reset,
    // so one fast double tap cannot reach onClick twice and open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        // All eight click targets route to this one method, and the fragment tells them apart by
        // the clicked view's id.
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutLine, "field 'layoutLine' and method 'onClick'");
    target.layoutLine = finder.castView(view, R.id.layoutLine, "field 'layoutLine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOnlineToUp, "field 'layoutOnlineToUp' and method 'onClick'");
    target.layoutOnlineToUp = finder.castView(view, R.id.layoutOnlineToUp, "field 'layoutOnlineToUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Views without a click handler are looked up and cast in one expression, since nothing else
    // here needs the reference.
    target.imgMessage = finder.castView(finder.findRequiredView(source, R.id.imgMessage, "field 'imgMessage'"), R.id.imgMessage, "field 'imgMessage'");
    view = finder.findRequiredView(source, R.id.layoutReport, "field 'layoutReport' and method 'onClick'");
    target.layoutReport = finder.castView(view, R.id.layoutReport, "field 'layoutReport'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutOnlineConsultanty, "field 'layoutOnlineConsultanty' and method 'onClick'");
    target.layoutOnlineConsultanty = finder.castView(view, R.id.layoutOnlineConsultanty, "field 'layoutOnlineConsultanty'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.listViewHospDynamic = finder.castView(finder.findRequiredView(source, R.id.listViewHospDynamic, "field 'listViewHospDynamic'"), R.id.listViewHospDynamic, "field 'listViewHospDynamic'");
    view = finder.findRequiredView(source, R.id.layoutReportInHosp, "field 'layoutReportInHosp' and method 'onClick'");
    target.layoutReportInHosp = finder.castView(view, R.id.layoutReportInHosp, "field 'layoutReportInHosp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.layoutWantHelp, "field 'layoutWantHelp' and method 'onClick'");
    target.layoutWantHelp = finder.castView(view, R.id.layoutWantHelp, "field 'layoutWantHelp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // viewNews is declared as a plain View, so it is stored without a cast, as is spaceView below.
    target.viewNews = finder.findRequiredView(source, R.id.viewNews, "field 'viewNews'");
    target.pager = finder.castView(finder.findRequiredView(source, R.id.pager, "field 'pager'"), R.id.pager, "field 'pager'");
    target.indicator = finder.castView(finder.findRequiredView(source, R.id.indicator, "field 'indicator'"), R.id.indicator, "field 'indicator'");
    target.layoutEntGallery = finder.castView(finder.findRequiredView(source, R.id.layoutEntGallery, "field 'layoutEntGallery'"), R.id.layoutEntGallery, "field 'layoutEntGallery'");
    view = finder.findRequiredView(source, R.id.textMoreNews, "field 'textMoreNews' and method 'onClick'");
    target.textMoreNews = finder.castView(view, R.id.textMoreNews, "field 'textMoreNews'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.homeScrollView = finder.castView(finder.findRequiredView(source, R.id.homeScrollView, "field 'homeScrollView'"), R.id.homeScrollView, "field 'homeScrollView'");
    target.search01 = finder.castView(finder.findRequiredView(source, R.id.search01, "field 'search01'"), R.id.search01, "field 'search01'");
    target.linearLayoutNews = finder.castView(finder.findRequiredView(source, R.id.linearLayoutNews, "field 'linearLayoutNews'"), R.id.linearLayoutNews, "field 'linearLayoutNews'");
    target.relativeLayoutChild = finder.castView(finder.findRequiredView(source, R.id.relativeLayoutChild, "field 'relativeLayoutChild'"), R.id.relativeLayoutChild, "field 'relativeLayoutChild'");
    target.linearLayout = finder.castView(finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'"), R.id.linearLayout, "field 'linearLayout'");
    target.textView4 = finder.castView(finder.findRequiredView(source, R.id.textView4, "field 'textView4'"), R.id.textView4, "field 'textView4'");
    target.spaceView = finder.findRequiredView(source, R.id.spaceView, "field 'spaceView'");
  }

  /**
   * Runs from the fragment's onDestroyView. Nulling the fields is what lets the fragment's network
   * reply handlers detect, through their null checks, that the view is gone.
   */
  @Override public void unbind(T target) {
    target.layoutReg = null;
    target.layoutLine = null;
    target.layoutOnlineToUp = null;
    target.imgMessage = null;
    target.layoutReport = null;
    target.layoutOnlineConsultanty = null;
    target.listViewHospDynamic = null;
    target.layoutReportInHosp = null;
    target.layoutWantHelp = null;
    target.viewNews = null;
    target.pager = null;
    target.indicator = null;
    target.layoutEntGallery = null;
    target.textMoreNews = null;
    target.homeScrollView = null;
    target.search01 = null;
    target.linearLayoutNews = null;
    target.relativeLayoutChild = null;
    target.linearLayout = null;
    target.textView4 = null;
    target.spaceView = null;
  }
}
