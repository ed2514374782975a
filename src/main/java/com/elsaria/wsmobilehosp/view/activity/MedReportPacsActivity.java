/*
 * Shows the imaging results of one physical exam as swipeable pages, one page per department that
 * the server returns. onCreate binds the views, initData reads the extras and starts loadDeptList,
 * and initView sets the starting title and a page listener. When the reply arrives, each
 * department adds its name to deptNames and a ReportPacsItemFragment to fragments at the same
 * index. Only then is the pager adapter built and moved to the requested page. The two lists must
 * keep the same length and order, because the page listener looks up titles by page index.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportDeptApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.MedReportDeptModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.fragment.report.ReportPacsItemFragment;
import com.elsaria.wsmobilehosp.view.report.ReportTabPagerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Text: 报告-体检报告-PACS
 */

public class MedReportPacsActivity extends BaseActivity{
    private AppCompatActivity activity;
    /**
     * 传递的数据
     */
    String peId;
    String peTimes;
    String deptCode;
    String deptName;
    @Bind(R.id.toolbarReportPacs) Toolbar toolbar;
    @Bind(R.id.textReportPacsTitle) TextView title;
    @Bind(R.id.viewPagerReportPacs) ViewPager viewPager;
    /**
     * UI数据
     */
    ArrayList<Fragment> fragments;
    ReportTabPagerAdapter pagerAdapter;
    List<String> deptNames;
    /**
     * Starting page from the "position" extra, 0 when absent. It counts departments in server
     * order, so 2 opens the third department returned, and it is applied once the adapter exists.
     */
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_pacs);
        activity= this;
        ButterKnife.bind(this);
        // The request starts inside initData. The lists are filled only when the reply is handled,
        // so until then the pager has no adapter and the title shows the deptName from the intent.
        initData();
        initView();
    }

    private void initData(){
        // 初始化列表
        fragments= new ArrayList<>();
        deptNames= new ArrayList<>();
        // 获取意图携带的数据
        Intent intent= getIntent();
        peId= intent.getStringExtra("PEId");
        peTimes= intent.getStringExtra("PETimes");
        deptCode= intent.getStringExtra("DeptCode");
        deptName= intent.getStringExtra("DeptName");
        position= intent.getIntExtra("position", 0);
        // 加载科室列表
        loadDeptList();
    }

    private void initView(){
        // 初始化view
        title.setText(deptName);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 初始viewPager
         */
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter position shadows the field of the same name, so this reads the
                // newly selected page index, which matches deptNames because of the parallel
                // filling.
                title.setText(deptNames.get(position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * 方法：获取PACS科室列表
     */
    private void loadDeptList(){
        // 准备request请求
        final String serviceMethod= "GetPhyExamPacsDeptList";
        Map<String, Object> paramsMap= new HashMap<>();
        paramsMap.put("PEId", peId);
        paramsMap.put("PETimes", peTimes);
        RequestBase requestBase= ThisApp.buildRequest(serviceMethod, paramsMap);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                /**
                 *  UI操作
                 */
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response){
                JLog.e(response);
                try{
                    // 处理返回信息
                    ResponseMedReportDeptApi returnMsg= new Gson().fromJson(response, ResponseMedReportDeptApi.class);
                    if(returnMsg.getCode() == 1){
                        // Emptiness is tested by comparing the list's string form with "[]"; a
                        // null data list throws and ends in the catch block.
                        if(!"[]".equals(returnMsg.getData().toString())){
                            // 对返回数据进行相应处理
                            for(MedReportDeptModel model : returnMsg.getData()){
                                deptNames.add(model.getDeptName());
                                // A new Bundle is made for each department, so each page gets its
                                // own DeptCode together with the shared ids.
                                Bundle args= new Bundle();
                                args.putString("DeptCode", model.getDeptCode());
                                args.putString("PEId", peId);
                                args.putString("PETimes", peTimes);
                                ReportPacsItemFragment fragment= new ReportPacsItemFragment();
                                fragment.setArguments(args);
                                fragments.add(fragment);
                            }
                            // 初始化ViewPager的适配器
                            pagerAdapter= new ReportTabPagerAdapter(activity.getSupportFragmentManager(), fragments, deptNames);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setCurrentItem(position);
                        }else{
                            CommonUtils.showToast(activity, "暂无数据");
                        }
                    }else{
                        JLog.e(getString(R.string.service_exception_return) + returnMsg.getMsg());
                        /**
                         * UI操作
                         */
                        CommonUtils.showToast(activity, returnMsg.getMsg());
                    }
                }catch(Exception e){
                    // Parse errors and null fields are reported to the user as the same access
                    // error; unlike the summary screen, no stack trace is printed here.
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    /**
                     * UI操作
                     */
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }

        });
    }
}
