/*
 * Lists hospital dynamics. onCreateView binds a LoadMoreListView, starts a GetHospSYDTGK request
 * and attaches a CommonAdapter of HospDynamic rows. When the response arrives, the returned list
 * is added to the adapter and the list's onLoadMoreComplete is called. Tapping a row opens either
 * the doctor list or an introduction page for that entry. onDestroyView unbinds the list, and the
 * callback checks for that, so a response arriving after the view is gone is dropped.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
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
import com.elsaria.wsmobilehosp.logic.api.ResponseHospDynamicApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospDynamic;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.DoctListActivity;
import com.elsaria.wsmobilehosp.view.activity.HospIntroduceActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 关于医院
 */
public class AboutHospFragment extends Fragment{

    @Bind(R.id.loadMoreHealthConsult)
    LoadMoreListView loadMoreHealthConsult;

    private AppCompatActivity activity;

    /**
     * Created in initAdapter and filled by the response callback, so both depend on this one
     * instance.
     */
    private CommonAdapter<HospDynamic> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_health_consult,container,false);
        activity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, view);

        initData();
        initAdapter();

        return view;
    }

    private void initData(){
        // 请求数据
        requestHospDynamics();
    }

    private void initAdapter(){

        adapter = new CommonAdapter<HospDynamic>(getContext(),R.layout.layout_item_health){
            @Override
            protected void convert(ViewHolder viewHolder, final HospDynamic item) {
                // Each row shows its item's title and gets its own click listener that captures
                // that item, so a tap acts on the entry the row was bound to.
                viewHolder.setText(R.id.textName,item.getTitle())
                        .setOnClickListener(R.id.layoutHeadth, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row titled 专家介绍 goes to DoctListActivity with no extras; any
                                // other title opens HospIntroduceActivity, which receives the
                                // tapped item's Title and DynamicId.
                                if ("专家介绍".equals(item.getTitle())){
                                    Intent in = new Intent(AboutHospFragment.this.getContext(), DoctListActivity.class);
                                    startActivity(in);
                                } else {
                                    Intent in = new Intent(AboutHospFragment.this.getContext(), HospIntroduceActivity.class);
                                    in.putExtra("Title",item.getTitle());
                                    in.putExtra("DynamicId",item.getDynamicId());
                                    startActivity(in);
                                }
                            }
                        });
            }
        };

        loadMoreHealthConsult.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls loadMoreHealthConsult; handleResponse returns early when it sees null, so a late
        // response touches no views.
        ButterKnife.unbind(this);
    }

    /**
     * 请求医院介绍
     */
    private void requestHospDynamics(){
        Map<String,Object> map = new HashMap<>();
        map.put("Type","02");
        map.put("SearchCondition","");
        // Page 1 with size 99 is fetched in one call; this class requests no other page.
        map.put("PageIndex",1);
        map.put("PageSize",99);
        RequestBase requestBase = ThisApp.buildRequest("GetHospSYDTGK",map);

        OkHttpUtils.post().
                url(ThisApp.serverUrl).
                addParams("requestData",requestBase.toString()).
                build().
                execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e){
                        // A failure only shows a toast: the list stays empty and
                        // onLoadMoreComplete is not called.
                        CommonUtils.showToast(activity,activity.getString(R.string.service_access_exception));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        if (loadMoreHealthConsult == null) {
                            return;
                        }
                        try {
                            ResponseHospDynamicApi responseApi = new Gson().fromJson(response, ResponseHospDynamicApi.class);
                            if (responseApi.getCode() == 1) {
                                // The returned list is added to the adapter, then
                                // notifyDataSetChanged redraws the rows before the list is told
                                // loading finished.
                                adapter.addAll(responseApi.getData().getList());
                                adapter.notifyDataSetChanged();
                                loadMoreHealthConsult.onLoadMoreComplete();
                            } else {
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors, and a success response whose data is null, end up here
                            // and show the access-exception toast.
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
