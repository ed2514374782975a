/*
 * Lists the user's physical exam reports page by page and opens one on tap. onCreate binds views,
 * then setupRecyclerView sets the first page and sends its request before setupListeners wires up
 * navigation, item clicks and load-more. Each load-more advances pageIndex and calls loadReports.
 * Its callback appends the page and compares the adapter count with the server total to end or
 * continue paging. On any failure it steps pageIndex back so the same page is requested next time.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.model.MedReportListModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseListAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class MedReportActivity extends BaseActivity {
    @Bind(R.id.toolbarReportMedical)
    Toolbar toolbar;
    @Bind(R.id.recyclerReportMain)
    RecyclerView recyclerView;

    com.elsaria.wsmobilehosp.view.report.MedReportListAdapter reportAdapter;
    /**
     * pageIndex is 1-based and counts the page last requested; totalRecord holds the server's
     * total from the latest reply.
     */
    int pageIndex, pageSize, totalRecord;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_medical);
        activity = this;

        ButterKnife.bind(this);
        setupRecyclerView();
        setupListeners();
    }

    private void setupRecyclerView() {
        pageIndex = 1;
        pageSize = 9;
        // The adapter starts with null data, and addData appends each page as it arrives.
        reportAdapter = new com.elsaria.wsmobilehosp.view.report.MedReportListAdapter(R.layout.layout_item_report_medical, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 30 pixels below each item and nothing on the other sides.
                outRect.set(0, 0, 0, 30);
            }
        });
        recyclerView.setAdapter(reportAdapter);
        loadReports();
    }

    private void setupListeners() {
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        reportAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseListAdapter adapter, View view, int i) {
                Intent intent = new Intent(activity, MedReportHealthActivity.class);
                // The tapped item's PEId and PETimes are the only extras the report screen
                // receives.
                intent.putExtra("PEId", ((MedReportListModel)adapter.getItem(i)).getPEId());
                intent.putExtra("PETimes", ((MedReportListModel)adapter.getItem(i)).getPETimes());
                startActivity(intent);
            }
        });

        reportAdapter.setOnLoadMoreListener(new BaseListAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Advances before the request so loadReports asks for the next page; failure paths
                // undo this.
                pageIndex++;
                loadReports();
            }
        }, recyclerView);
    }

    private void loadReports() {
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", ThisApp.userInfo.getPhone());
        // Reports are selected by the user's phone, with PEId and PatName sent empty.
        param.put("PEId", "");
        param.put("PatName", "");
        param.put("PageIndex", pageIndex);
        param.put("PageSize", pageSize);

        RequestBase request = ThisApp.buildRequest("GetPhyExamReportList", param);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                        // The decrement is skipped on page 1, so pageIndex never drops below 1.
                        // loadMoreFail puts the adapter into its failed load-more state.
                        if (pageIndex > 1) pageIndex--;
                        reportAdapter.loadMoreFail();
                    }

                    public void handleResponse(String json) {
                        JLog.e(json);
                        try {
                            Gson gson = new Gson();
                            ResponseMedReportListApi response = gson.fromJson(json, ResponseMedReportListApi.class);
                            if (response.getCode() == 1) {
                                if (response.getData() != null) {
                                    reportAdapter.addData(response.getData().getList());
                                    totalRecord = response.getData().getRecord();
                                    // Paging ends once the adapter holds at least totalRecord
                                    // items. With 20 records and pages of 9, the counts go 9, 18,
                                    // then 20, and only the third reply calls loadMoreEnd.
                                    if (reportAdapter.getDataCount() >= totalRecord) {
                                        reportAdapter.loadMoreEnd();
                                    } else {
                                        reportAdapter.loadMoreComplete();
                                    }
                                } else {
                                    // A success with no data object shows only this toast and
                                    // leaves pageIndex and the load-more state as they are.
                                    CommonUtils.showToast(activity, "暂无数据");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                                if (pageIndex > 1) pageIndex--;
                                reportAdapter.loadMoreFail();
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                            if (pageIndex > 1) pageIndex--;
                            reportAdapter.loadMoreFail();
                        }
                    }
                });
    }
}
