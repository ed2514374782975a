/*
 * Connects AppointInfoAffirmFragment's annotated view fields to the views in its inflated layout,
 * and clears them again. bind runs through the same two steps for all thirteen fields. First it
 * looks up the view by its resource id. Then it casts that view to the field's declared type and
 * assigns it to the target. unbind sets those same thirteen fields back to null. The fragment
 * reaches bind through ButterKnife.bind in onCreateView, after the layout has been inflated.
 */
package com.elsaria.wsmobilehosp.view.fragment.appointment;

import android.view.View;

import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;

/**
 * The type parameter lets the binder also serve subclasses of the fragment, since those inherit
 * the same package-private fields.
 */
public class AppointInfoAffirmFragment$$ViewBinder<T extends AppointInfoAffirmFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with an exception if the layout has no view with the given id. The
     * quoted field description is the text that failure reports. castView then converts the found
     * view to the field's type, such as Toolbar, TextView, EditText, Spinner or ImageButton.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.toolbarAppointInfoAffirm, "field 'toolbarAppointInfoAffirm'");
        target.toolbarAppointInfoAffirm = finder.castView(view, R.id.toolbarAppointInfoAffirm, "field 'toolbarAppointInfoAffirm'");
        view = finder.findRequiredView(source, R.id.textAffirmTime, "field 'textAffirmTime'");
        target.textAffirmTime = finder.castView(view, R.id.textAffirmTime, "field 'textAffirmTime'");
        view = finder.findRequiredView(source, R.id.textAffirmDoctName, "field 'textAffirmDoctName'");
        target.textAffirmDoctName = finder.castView(view, R.id.textAffirmDoctName, "field 'textAffirmDoctName'");
        view = finder.findRequiredView(source, R.id.textAffirmDeptName, "field 'textAffirmDeptName'");
        target.textAffirmDeptName = finder.castView(view, R.id.textAffirmDeptName, "field 'textAffirmDeptName'");
        view = finder.findRequiredView(source, R.id.editTextAffirmPatName, "field 'editTextAffirmPatName'");
        target.editTextAffirmPatName = finder.castView(view, R.id.editTextAffirmPatName, "field 'editTextAffirmPatName'");
        view = finder.findRequiredView(source, R.id.editTextAffirmPatPhone, "field 'editTextAffirmPatPhone'");
        target.editTextAffirmPatPhone = finder.castView(view, R.id.editTextAffirmPatPhone, "field 'editTextAffirmPatPhone'");
        view = finder.findRequiredView(source, R.id.spinnerAffirmUserCard, "field 'spinnerAffirmUserCard'");
        target.spinnerAffirmUserCard = finder.castView(view, R.id.spinnerAffirmUserCard, "field 'spinnerAffirmUserCard'");
        view = finder.findRequiredView(source, R.id.textAffirmClinChgSum, "field 'textAffirmClinChgSum'");
        target.textAffirmClinChgSum = finder.castView(view, R.id.textAffirmClinChgSum, "field 'textAffirmClinChgSum'");
        view = finder.findRequiredView(source, R.id.editTextPatDestr, "field 'editTextPatDestr'");
        target.editTextPatDestr = finder.castView(view, R.id.editTextPatDestr, "field 'editTextPatDestr'");
        view = finder.findRequiredView(source, R.id.btnClearContent, "field 'btnClearContent'");
        target.btnClearContent = finder.castView(view, R.id.btnClearContent, "field 'btnClearContent'");
        view = finder.findRequiredView(source, R.id.textDestrSize, "field 'textDestrSize'");
        target.textDestrSize = finder.castView(view, R.id.textDestrSize, "field 'textDestrSize'");
        view = finder.findRequiredView(source, R.id.btnBackToAlter, "field 'btnBackToAlter'");
        target.btnBackToAlter = finder.castView(view, R.id.btnBackToAlter, "field 'btnBackToAlter'");
        view = finder.findRequiredView(source, R.id.btnAppointAffirm, "field 'btnAppointAffirm'");
        target.btnAppointAffirm = finder.castView(view, R.id.btnAppointAffirm, "field 'btnAppointAffirm'");
    }

    /**
     * Nulls every field that bind set, so the fragment keeps no references to views from a
     * destroyed layout. Touching any of these fields after unbind and before the next bind would
     * throw a NullPointerException.
     */
    @Override
    public void unbind(T target) {
        target.toolbarAppointInfoAffirm = null;
        target.textAffirmTime = null;
        target.textAffirmDoctName = null;
        target.textAffirmDeptName = null;
        target.editTextAffirmPatName = null;
        target.editTextAffirmPatPhone = null;
        target.spinnerAffirmUserCard = null;
        target.textAffirmClinChgSum = null;
        target.editTextPatDestr = null;
        target.btnClearContent = null;
        target.textDestrSize = null;
        target.btnBackToAlter = null;
        target.btnAppointAffirm = null;
    }
}
