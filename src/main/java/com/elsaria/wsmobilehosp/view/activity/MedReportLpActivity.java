/*
 * Shows the lab and imaging results of one physical exam in a single container, switched by a
 * radio group. initData reads PEId and PETimes, builds one argument Bundle shared by both
 * fragments and maps each radio button id to a title. initView then wires the back button and the
 * group, and adds the Pacs fragment first. Both fragment instances are created once and reused on
 * every switch.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.SparseArray;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.report.ReportLisFragment;
import com.elsaria.wsmobilehosp.view.fragment.report.ReportPacsFragment;

/**
 * Text: 报告-体检报告-LP
 */

public class MedReportLpActivity extends BaseActivity{
    private AppCompatActivity activity;
    @Bind(R.id.toolbarLp) Toolbar toolbar;
    @Bind(R.id.radioGroupLp) RadioGroup radioGroup;
    /**
     * 传递数据
     */
    private String peId;
    private String peTimes;

    /**
     * UI数据
     */
    ReportLisFragment lisFragment;
    ReportPacsFragment pacsFragment;
    /**
     * Keyed by radio button id, so the checked id coming from the group looks up the title passed
     * along with its fragment.
     */
    private SparseArray<String> titles= new SparseArray<>();
    private Bundle args;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_lp);
        activity= this;
        /**
         * 初始化控件和视图
         */
        ButterKnife.bind(this);

        // initData must come first because initView uses the fragments and titles it creates.
        initData();
        initView();
    }

    private void initData(){
        peId= getIntent().getStringExtra("PEId");
        peTimes= getIntent().getStringExtra("PETimes");
        args= new Bundle();
        args.putString("PEId", peId);
        args.putString("PETimes", peTimes);
        lisFragment= new ReportLisFragment();
        lisFragment.setArguments(args);
        pacsFragment= new ReportPacsFragment();
        pacsFragment.setArguments(args);
        titles.put(R.id.radioBtnPacs, "检查");
        titles.put(R.id.radioBtnLis, "检验");
    }

    private void initView(){
        // 初始化ToolBar
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 设置Fragment
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known button ids swap the container's content; any other id is
                // ignored.
                switch (checkedId) {
                    case R.id.radioBtnLis:
                        replaceFragment(R.id.fragmentReport, lisFragment, titles.get(R.id.radioBtnLis));
                        break;
                    case R.id.radioBtnPacs:
                        replaceFragment(R.id.fragmentReport, pacsFragment, titles.get(R.id.radioBtnPacs));
                        break;
                    default:
                        break;
                }
            }
        });
        // The Pacs fragment is added at start without a checked-change event; later switches go
        // through replaceFragment in the listener above.
        addFragment(R.id.fragmentReport, pacsFragment, titles.get(R.id.radioBtnPacs));
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
