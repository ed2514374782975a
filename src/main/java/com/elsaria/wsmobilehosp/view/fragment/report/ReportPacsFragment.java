/*
 * Lists the dept records that the server returns for a PEId and PETimes pair and opens
 * MedReportPacsActivity for the tapped one. onActivityCreated first runs setupViews, which reads
 * the arguments, builds the adapter and recycler, and sends the POST request. setupItemClick then
 * attaches the tap listener to that adapter. The reply handler fills the adapter on code 1 with a
 * non-empty list and toasts otherwise. A tap passes the two PE values and the tapped record's
 * code, name and list position to the activity.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.elsaria.wsmobilehosp.view.activity.MedReportPacsActivity;
import com.elsaria.wsmobilehosp.view.report.MedReportDeptAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.BaseQuickAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ReportPacsFragment extends Fragment {

    @Bind(R.id.recyclerReportDept)
    RecyclerView recyclerView;

    /**
     * Created in setupViews; setupItemClick and the reply handler both rely on it being set.
     */
    MedReportDeptAdapter adapter;

    String peId;
    String peTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_pacs, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews must come first: setupItemClick calls a method on the adapter that setupViews
        // creates, and swapping the two lines would throw NullPointerException.
        setupViews();
        setupItemClick();
    }

    private void setupViews() {
        // The creator must set arguments with PEId and PETimes; a missing key leaves its field
        // null.
        peId = getArguments().getString("PEId");
        peTimes = getArguments().getString("PETimes");
        // Starts with no data; layout_item_report_dept is the row layout passed to the adapter.
        adapter = new MedReportDeptAdapter(R.layout.layout_item_report_dept, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 2 pixels below each row as a separator gap.
                outRect.set(0, 0, 0, 2);
            }
        });
        recyclerView.setAdapter(adapter);
        // Sent last, so the recycler already has its adapter when the reply is applied.
        loadDepts();
    }

    private void setupItemClick() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.ItemViewHolder() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent=new Intent(getContext(),MedReportPacsActivity.class);
                intent.putExtra("PEId",peId);
                intent.putExtra("PETimes",peTimes);
                // The cast expects each row to be a MedReportDeptModel; a row of any other type
                // throws ClassCastException here.
                intent.putExtra("DeptCode",((MedReportDeptModel)adapter.getItem(position)).getDeptCode());
                intent.putExtra("DeptName",((MedReportDeptModel)adapter.getItem(position)).getDeptName());
                // position is the tapped row's index in the list, for example 0 for the first
                // record.
                intent.putExtra("position",position);
                startActivity(intent);
            }
        });
    }

    private void loadDepts() {
        Map<String, Object> dataDic = new HashMap<>();
        dataDic.put("PEId", peId);
        dataDic.put("PETimes", peTimes);
        // Only PEId and PETimes are sent; the reply lists the dept records for them.
        RequestBase request = ThisApp.buildRequest("GetPhyExamPacsDeptList", dataDic);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // isAdded guards the getString calls below, because a detached fragment
                        // cannot reach resources.
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(getActivity(), getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        // The reply may arrive after the screen is gone; returning here leaves the
                        // adapter untouched.
                        if (!isAdded()) return;
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            // An empty or malformed reply throws here or on the next line and ends
                            // in the catch toast.
                            ResponseMedReportDeptApi obj = gson.fromJson(response, ResponseMedReportDeptApi.class);
                            if (obj.getCode() == 1) {
                                // an empty list prints as "[]"
                                if(!"[]".equals(obj.getData().toString())){
                                    // Hands the parsed list to the adapter as its rows. A null
                                    // data field never gets here, because toString above throws
                                    // into the catch.
                                    adapter.setNewData(obj.getData());
                                } else {
                                    CommonUtils.showToast(getContext(),"暂无数据");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + obj.getMsg());
                                // Shows the server's message as received.
                                CommonUtils.showToast(getActivity(), obj.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(getActivity(), getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
