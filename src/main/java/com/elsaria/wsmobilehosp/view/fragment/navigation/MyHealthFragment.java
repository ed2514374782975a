/*
 * Shows the personal-health tab: five clickable rows, each opening a different record or report
 * screen through ThisApp.startActivityWithLogin. onCreateView inflates the layout, binds the row
 * fields, then attaches the fragment itself as their click listener. onClick dispatches on the
 * clicked view's id, and onDestroyView drops the bindings.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.view.activity.MedReportActivity;
import com.elsaria.wsmobilehosp.view.activity.MedTraceActivity;
import com.elsaria.wsmobilehosp.view.activity.QuertReportMzActivity;
import com.elsaria.wsmobilehosp.view.activity.RegisteredRecordActivity;
import com.elsaria.wsmobilehosp.view.activity.ZyRecordActivity;

/**
 * 个人健康
 */
public class MyHealthFragment extends Fragment implements View.OnClickListener {
    /**
     * Host activity captured in onCreateView and used as the context for every activity launch.
     */
    private AppCompatActivity activity;

    @Bind(R.id.MZQueryReport)
    LinearLayout MZQueryReport;
    @Bind(R.id.ZYQueryReport)
    LinearLayout ZYQueryReport;
    @Bind(R.id.HealthArchives)
    LinearLayout HealthArchives;
    @Bind(R.id.AppointNum)
    LinearLayout AppointNum;
    @Bind(R.id.layoutHealthReport)
    LinearLayout layoutHealthReport;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_health, container, false);

        activity = (AppCompatActivity) getActivity();
        // Binding must come before setListeners, which dereferences the bound fields and would
        // throw NullPointerException if they were still null.
        ButterKnife.bind(this, view);

        initData();
        setListeners();

        return view;
    }

    private void initData() {

    }

    private void setListeners() {
        HealthArchives.setOnClickListener(this);
        MZQueryReport.setOnClickListener(this);
        ZYQueryReport.setOnClickListener(this);
        AppointNum.setOnClickListener(this);
        layoutHealthReport.setOnClickListener(this);
    }

    /**
     * Only the five views registered in setListeners reach here, and each id maps to exactly one
     * target activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.MZQueryReport:
            ThisApp.startActivityWithLogin(QuertReportMzActivity.class, activity);
            break;
        case R.id.ZYQueryReport:
            // Global flag that PersonalCenterFragment sets to false before launching the same
            // ZyRecordActivity, so each caller sets it right before starting that screen.
            ThisApp.isReportQuery = true;
            ThisApp.startActivityWithLogin(ZyRecordActivity.class, activity);
            break;
        case R.id.HealthArchives:
            ThisApp.startActivityWithLogin(MedTraceActivity.class, activity);
            break;
        case R.id.AppointNum:
            ThisApp.startActivityWithLogin(RegisteredRecordActivity.class, activity);
            break;
        case R.id.layoutHealthReport:
            ThisApp.startActivityWithLogin(MedReportActivity.class, activity);
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views after the superclass tears down the view; the fields stay null
        // until the next onCreateView.
        ButterKnife.unbind(this);
    }
}
