/*
 * Shows one page of the pager that ReportLisFragment builds: a vertical list of rows for one
 * AssemCode. onActivityCreated reads PEId, PETimes and AssemCode and sends a POST request for the
 * detail from inside loadArguments. It then creates the adapter and attaches it to the recycler.
 * On code 1 with data, the handler lists the reply's own entries first and the reply object itself
 * as a final row, and gives that list to the adapter. Other outcomes end in a toast.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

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
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportLisApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.report.MedReportLisAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportLisItemFragment extends Fragment {

    @Bind(R.id.recyclerReportLisDesc)
    RecyclerView recyclerView;
    /**
     * Assigned in setupRecycler, which runs after the request has gone out; the reply handler
     * writes into it.
     */
    MedReportLisAdapter adapter;

    String peId;
    String peTimes;
    /**
     * Set by ReportLisFragment from the record's item code; together with the two PE values it
     * selects what the server returns.
     */
    String assemCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_lis_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadArguments also sends the request, and setupRecycler, in this same call, creates the
        // adapter that the reply handler fills.
        loadArguments();
        setupRecycler();
    }

    private void loadArguments() {
        Bundle bundle = getArguments();
        peId = bundle.getString("PEId");
        peTimes = bundle.getString("PETimes");
        assemCode = bundle.getString("AssemCode");
        loadItems();
    }

    private void setupRecycler() {
        // No initial rows are passed; the list arrives later through setNewData.
        adapter = new MedReportLisAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // false keeps the default order, with the first entry at the top.
        manager.setReverseLayout(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Adds 5 pixels below every row and nothing on the other sides, which leaves a gap
                // between rows.
                outRect.set(0, 0, 0, 5);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void loadItems() {
        Map<String, Object> dataDic = new HashMap<>();
        dataDic.put("PEId", peId);
        dataDic.put("PETimes", peTimes);
        dataDic.put("AssemCode", assemCode);
        // The same operation pattern as the title list, but AssemCode is sent as well to pick one
        // record.
        RequestBase request = ThisApp.buildRequest("GetPhyExamLisDtl", dataDic);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        // The prefix shows whether the failure came from the transport or, below,
                        // from handling the reply.
                        CommonUtils.showToast(getContext(), "--->>onError:" + getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            // An empty or unparsable reply throws here or on the next line and
                            // ends in the catch toast.
                            ResponseMedReportLisApi obj = gson.fromJson(response, ResponseMedReportLisApi.class);
                            if (obj.getCode() == 1) {
                                // Only a null data object counts as empty; an object whose entry
                                // list is empty still yields one row, the object itself.
                                if (obj.getData() != null) {
                                    List<MultiItemEntity> list = new ArrayList<>();
                                    // Example: data with entries e1 and e2 becomes [e1, e2, data],
                                    // so the object itself renders as the last of three rows.
                                    list.addAll(obj.getData().getList());
                                    list.add(obj.getData());
                                    adapter.setNewData(list);
                                } else {
                                    CommonUtils.showToast(getContext(),"暂无数据");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + obj.getMsg());
                                CommonUtils.showToast(getContext(), obj.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(getContext(), "--->>onResponse:" + getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
