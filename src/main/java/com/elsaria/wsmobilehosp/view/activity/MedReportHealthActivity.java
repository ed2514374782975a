/*
 * Shows the summary of one physical exam report: a collapsible list of overall advice and a list
 * of findings, both filled from one server call. onCreate binds the views, then initView reads the
 * PEId and PETimes extras, sets up both RecyclerViews, wires the expand/collapse header and starts
 * the request. initListeners then adds the back button, an item click that scrolls the findings
 * list, and two taps that open MedReportLpActivity with the same two extras. The reply is parsed
 * with Gson, and on code 1 with a non-empty list the same list feeds both adapters.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportDescApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.MedReportDescModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.report.MedReportDescAdapter;
import com.elsaria.wsmobilehosp.view.report.MedReportHealthAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Text: 报告-体检报告-概述（含总检建议和小结）
 */

public class MedReportHealthActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners and the network callback can use it as a
     * Context.
     */
    private AppCompatActivity activity;
    @Bind(R.id.toolbarReportHealth) Toolbar toolbar;
    @Bind(R.id.imgReportHealthSum) ImageView imgSum;
    @Bind(R.id.layoutHealthReportHead) RelativeLayout layoutHead;
    @Bind(R.id.imgHealthHead0) ImageView imgHead;
    @Bind(R.id.imgReportHealthState) ImageView imgState;
    @Bind(R.id.recyclerReportHealth) RecyclerView recyclerViewHealth;
    @Bind(R.id.recyclerReportAnalysis) RecyclerView recyclerViewAnalysis;
    @Bind(R.id.textHealthMore) TextView textHealthMore;
    /**
     * 传递数据
     */
    String peId;
    String peTimes;
    /**
     * UI数据
     */
    boolean expanded;
    MedReportHealthAdapter healthAdapter;
    MedReportDescAdapter analysisAdapter;
    LinearLayoutManager healthLayoutManager;
    /**
     * Built once in initListeners and shared by the text tap and the image tap.
     */
    Intent lpIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_health);
        activity= this;
        ButterKnife.bind(this);

        // initView must run first: it creates healthAdapter and reads peId and peTimes, which
        // initListeners needs for its item listener and for lpIntent. Swapping the two calls would
        // dereference a null adapter.
        initView();
        initListeners();
    }

    private void initView(){
        //获取intent数据
        peId= getIntent().getStringExtra("PEId");
        peTimes= getIntent().getStringExtra("PETimes");
        //初始化成员变量
        expanded= true;    // 初始包含总检建议和小结的布局为展开模式
        healthLayoutManager= new LinearLayoutManager(activity);
        /**
         * 小结部分初始化
         */
        analysisAdapter= new MedReportDescAdapter(
                R.layout.layout_item_report_health_anslysis, null);
        recyclerViewAnalysis.setLayoutManager(new LinearLayoutManager(activity));
        // 每项底部留出2像素间隔
        recyclerViewAnalysis.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each item gets 2 pixels below it and nothing on the other sides, which leaves a
                // thin gap between rows.
                outRect.set(0, 0, 0, 2);
            }
        });
        recyclerViewAnalysis.setAdapter(analysisAdapter);
        /**
         * 总检建议部分初始化
         */
        healthAdapter= new MedReportHealthAdapter(null);
        recyclerViewHealth.setLayoutManager(healthLayoutManager);
        recyclerViewHealth.setAdapter(healthAdapter);

        // 展开/收起总检建议
        layoutHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapsing shows the up arrow and the other head icon and sets the advice list
                // to GONE, so it takes no space; expanding reverses all three steps and flips the
                // flag back.
                if(expanded){
                    imgState.setImageResource(R.mipmap.ic_report_health_up);
                    imgHead.setImageResource(R.mipmap.ic_report_health5);
                    recyclerViewHealth.setVisibility(View.GONE);
                    expanded= false;
                }else{
                    imgState.setImageResource(R.mipmap.ic_report_health_down);
                    imgHead.setImageResource(R.mipmap.ic_report_health2);
                    recyclerViewHealth.setVisibility(View.VISIBLE);
                    expanded= true;
                }
            }
        });
        // 加载检查报告详情
        loadReportDetail();
    }

    private void initListeners(){
        /**
         * 初始化ToolBar
         */
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /**
         * 总检建议条目点击事件
         */
        healthAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Uses the clicked advice row's position directly as a findings position. This
                // lines up because both adapters get the same items in the same order from one
                // response, so row n in one list is item n in the other.
                recyclerViewAnalysis.scrollToPosition(position);
            }
        });
        /**
         * 监听事件
         */
        // 进入LP界面
        lpIntent= new Intent(activity, MedReportLpActivity.class);
        // peId and peTimes are copied into the intent here and never refreshed, so they must
        // already hold the extras read in initView.
        lpIntent.putExtra("PEId", peId);
        lpIntent.putExtra("PETimes", peTimes);
        textHealthMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(lpIntent);
            }
        });
        // 进入LP界面
        imgSum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(lpIntent);
            }
        });
    }

    /**
     * 方法：获取体检报告详情
     */
    private void loadReportDetail(){
        // 准备request数据
        final String serviceMethod= "GetPhyExamReportDtl";
        Map<String, Object> paramsMap= new HashMap<>();
        paramsMap.put("PEId", peId);
        paramsMap.put("PETimes", peTimes);
        RequestBase request= ThisApp.buildRequest(serviceMethod, paramsMap);
        // 发送体检报告请求
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // A transport failure is logged with the exception, and the user sees the timeout
                // message whatever the cause.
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
                    ResponseMedReportDescApi returnMsg= new Gson().fromJson(response, ResponseMedReportDescApi.class);
                    // Code 1 is the only success value handled; any other code is logged and the
                    // server's msg is shown as a toast.
                    if(returnMsg.getCode() == 1){
                        // Emptiness is tested on the list's string form, so only a list that
                        // prints exactly as "[]" counts as empty. A null data field throws here
                        // and ends in the catch block.
                        if(!"[]".equals(returnMsg.getData().toString())){

                            /**
                             * 小结部分数据数据处理
                             */
                            analysisAdapter.setNewData(returnMsg.getData());
                            /**
                             * 总检建议部分数据数据处理
                             */
                            setAnalysisData(returnMsg.getData());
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
                    // Parse errors, null fields and exceptions from the adapter updates are all
                    // reported to the user as the same access error.
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    /**
                     * UI操作
                     */
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 方法：总检建议部分数据处理
     */
    private void setAnalysisData(List<MedReportDescModel> data){
        // Clears the end flag on every item, then sets it on the last one, so exactly one item
        // carries it. With three items the flags become false, false, true.
        try{
            List<MedReportDescModel> returnMsg= new ArrayList<>();
            // 标记末尾项
            for(MedReportDescModel item : data){
                item.setEnd(false);
                returnMsg.add(item);
            }
            // The caller only gets here after the "[]" check, so the list holds at least one item
            // and the index size - 1 is valid.
            returnMsg.get(returnMsg.size() - 1).setEnd(true); // 最后一项标记为列表末尾
            // 数据添加到适配器中
            List<MedReportDescModel> list= new ArrayList<>();
            list.addAll(returnMsg);
            healthAdapter.setNewData(list);
            healthAdapter.notifyDataSetChanged();
        }catch(NullPointerException e){
            // Only a NullPointerException is caught, for example from a null data list; in that
            // case the advice adapter keeps its previous contents.
            e.printStackTrace();
        }
    }
}
