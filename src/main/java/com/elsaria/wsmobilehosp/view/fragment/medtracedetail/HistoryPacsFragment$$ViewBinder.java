/*
 * Connects a HistoryPacsFragment to its inflated layout. bind finds the required report list by id
 * and casts it to LoadMoreListView, and unbind clears that reference.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class HistoryPacsFragment$$ViewBinder<T extends HistoryPacsFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Fails if source lacks this id, naming the field in the failure's message.
        target.listViewReport = finder.castView((View) finder.findRequiredView(source, R.id.listViewReport, "field 'listViewReport'"), R.id.listViewReport, "field 'listViewReport'");
    }


    @Override
    public void unbind(T target) {
        target.listViewReport = null;
    }
}
