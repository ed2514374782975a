/*
 * Connects a ClinRecordPrstrInfoFragment to its inflated views. bind looks up the day label and
 * the load-more list by id, requires each one to exist and casts it to the field's type. unbind
 * clears both references so the fragment no longer holds the views.
 */
package com.elsaria.wsmobilehosp.view.fragment.medtracedetail;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;

public class ClinRecordPrstrInfoFragment$$ViewBinder<T extends ClinRecordPrstrInfoFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails when source has no view with this id, and the quoted field name
        // is used in that failure's message.
        target.textDay = finder.castView((View) finder.findRequiredView(source, R.id.textDay, "field 'textDay'"), R.id.textDay, "field 'textDay'");
        target.listViewClinRecordPrstrInfo = finder.castView((View) finder.findRequiredView(source, R.id.listViewClinRecordPrstrInfo, "field 'listViewClinRecordPrstrInfo'"), R.id.listViewClinRecordPrstrInfo, "field 'listViewClinRecordPrstrInfo'");
    }


    @Override
    public void unbind(T target) {
        target.textDay = null;
        target.listViewClinRecordPrstrInfo = null;
    }
}
