/*
 * Offers a choice between two report queries. onCreate binds the views and then calls
 * initListeners. initListeners makes the toolbar close the screen and routes both rows to this
 * activity's onClick, which opens the chosen screen through ThisApp.startActivityWithLogin.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;

public class ReportSelectActivity extends AppCompatActivity implements View.OnClickListener{
    @Bind(R.id.toolbarReportSelect)
    Toolbar toolbarReportSelect;
    @Bind(R.id.MZQueryReport)
    LinearLayout MZQueryReport;
    @Bind(R.id.ZYQueryReport)
    LinearLayout ZYQueryReport;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_select);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    private void initViews() {

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id. Only the two rows registered in initListeners send clicks here;
        // any other id falls through without action.
        switch (v.getId()) {
            case R.id.MZQueryReport:
                ThisApp.startActivityWithLogin(QuertReportMzActivity.class, this);
                break;
            case R.id.ZYQueryReport:
                // Sets the shared ThisApp.isReportQuery flag before starting ZyRecordActivity. The
                // MZ branch leaves the flag unchanged.
                ThisApp.isReportQuery = true;
                ThisApp.startActivityWithLogin(ZyRecordActivity.class, this);
                break;
            default:
                break;
        }
    }

    /**
     * Must run after ButterKnife.bind, because it dereferences all three bound fields.
     */
    private void initListeners() {
        toolbarReportSelect.setNavigationIcon(R.drawable.btn_back);
        toolbarReportSelect.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MZQueryReport.setOnClickListener(ReportSelectActivity.this);
        ZYQueryReport.setOnClickListener(ReportSelectActivity.this);
    }
}
