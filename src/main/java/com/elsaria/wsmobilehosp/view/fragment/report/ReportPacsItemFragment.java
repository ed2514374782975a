/*
 * Shows the detail for one DeptCode within a PEId and PETimes pair as a vertical list.
 * onActivityCreated reads the three arguments and sends the POST request from inside
 * loadArguments, then creates the adapter and attaches it to the recycler. On code 1 with data,
 * the reply object is placed around its own entries and handed to the adapter. A null data object,
 * a failing code, a transport error or a parse exception each end in a toast.
 */
package com.elsaria.wsmobilehosp.view.fragment.report;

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
import com.elsaria.wsmobilehosp.logic.api.ResponseMedReportPacsApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.report.MedReportPacsAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.entity.MultiItemEntity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ReportPacsItemFragment extends Fragment {

    @Bind(R.id.recyclerReportPacsDesc)
    RecyclerView recyclerView;
    /**
     * Assigned in setupRecycler after the request is already out; the reply handler writes into
     * it.
     */
    MedReportPacsAdapter adapter;

    String peId;
    String peTimes;
    /**
     * Read from the DeptCode argument; it picks which dept's detail the server returns.
     */
    String deptCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report_pacs_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // loadArguments sends the request, and setupRecycler then builds the adapter that the
        // reply fills.
        loadArguments();
        setupRecycler();
    }

    private void loadArguments() {
        // A fragment created without arguments throws NullPointerException on the next line.
        Bundle bundle = getArguments();
        peId = bundle.getString("PEId");
        peTimes = bundle.getString("PETimes");
        deptCode = bundle.getString("DeptCode");
        loadItems();
    }

    private void setupRecycler() {
        // No initial rows are passed; setNewData supplies them later.
        adapter = new MedReportPacsAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        // false keeps the default order, with the first entry at the top.
        manager.setReverseLayout(false);
        recyclerView.setLayoutManager(manager);
        // Unlike ReportLisItemFragment, no item decoration is added, so the rows have no extra
        // spacing.
        recyclerView.setAdapter(adapter);
    }

    private void loadItems() {
        Map<String, Object> dataDic = new HashMap<>();
        dataDic.put("PEId", peId);
        dataDic.put("PETimes", peTimes);
        dataDic.put("DeptCode", deptCode);
        // The third key, DeptCode, narrows the request to one dept.
        RequestBase request = ThisApp.buildRequest("GetPhyExamPacsDtl", dataDic);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        // isAdded guards the getString and getContext calls below once the
                        // fragment has left its activity.
                        if (!isAdded()) return;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(getContext(),getString(R.string.service_exception_timeout));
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
                            // An empty or unparsable reply throws here or on the next line and
                            // ends in the catch toast.
                            ResponseMedReportPacsApi obj = gson.fromJson(response, ResponseMedReportPacsApi.class);
                            if (obj.getCode() == 1) {
                                // Only a null data object counts as empty; an empty entry list
                                // still yields two rows, both the object itself.
                                if(obj.getData()!=null){
                                    // the report itself is listed both before and after its entries
                                    List<MultiItemEntity> list = new ArrayList<>();
                                    list.add(obj.getData());
                                    list.addAll(obj.getData().getList());
                                    // Example: entries e1 and e2 give [data, e1, e2, data], four
                                    // rows from two entries.
                                    list.add(obj.getData());
                                    adapter.setNewData(list);
                                } else{
                                    CommonUtils.showToast(getContext(),"暂无数据");
                                }
                            } else {
                                // Logs the server's message and then shows it as received.
                                JLog.e(getString(R.string.service_exception_return) + obj.getMsg());
                                CommonUtils.showToast(getContext(), obj.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(getContext(), getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
