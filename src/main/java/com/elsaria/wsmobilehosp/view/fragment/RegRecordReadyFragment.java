/*
 * Lists the user's pending bookings: status "1" entries of booking method "1", paged from the
 * server in steps of five. onCreateView sets up the adapter and list, then loads page 1. Each
 * row's button opens a confirmation dialog. Confirming sends BookCancel for that booking id
 * through cancelBook. On success cancelBook reloads this list from page 1 and broadcasts the
 * action the history list listens for, so both lists reflect the cancellation.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseRegListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.RegOrderModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RegRecordReadyFragment extends Fragment {
    @Bind(R.id.listView) LoadMoreListView listView;

    private CommonAdapter<RegOrderModel> adapter;
    /**
     * 1-based page number sent as PageIndex; page 1 replaces the adapter's rows, and later pages
     * append to them.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Record count from the last successful reply, used against the adapter's row count to stop
     * load-more at the end.
     */
    private int totalCount;
    private AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_record_ready, container, false);
        // activity must be set before setupAdapter, which builds the adapter with it.
        activity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, rootView);

        // The adapter must exist before setupListView attaches it to the list.
        setupAdapter();
        setupListView();

        loadOrders();

        return rootView;
    }

    private void setupAdapter(){
        totalCount = 0;
        pageIndex = 1;//默认从第一页开始
        pageSize = 5;//每页显示的数量

        // Every row uses the same layout as the history list, but here the button is bound only to
        // a cancel listener, without a status-based background or label.
        adapter = new CommonAdapter(activity, R.layout.layout_item_reg_record) {
            @Override
            protected void convert(ViewHolder holder,  Object item) {
                bindItem(holder, (RegOrderModel) item);
            }

            protected void bindItem(ViewHolder holder, RegOrderModel model){
                holder.setImageUrl(R.id.imgDoctImage, model.getDoctHeadImg())
                      .setText(R.id.clinDate_and_haoshu,
                         model.getClinDate() + "  " + model.getClinTime() + "      第" + model.getClinNumNo() + "号")
                      .setText(R.id.doctName_and_doctTitle, model.getDoctName() + "  " + model.getDoctTitle())
                      .setText(R.id.deptName, model.getDeptName())
                      .setText(R.id.numId, "取号凭条：" + model.getPatGetCertNo())
                      .setText(R.id.clinId,"门诊号：" + model.getPatMzNo())
                      .setOnClickListener(R.id.button, new CancelClickListener(model.getBookId()));
            }
        };
    }

    public void setupListView(){
        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example with pageSize 5 and totalCount 7: page 1 fills 5 rows and 5 < 7 loads
                // page 2; at 7 rows nothing more is requested.
                if (adapter.getCount() < totalCount) {
                    pageIndex++;
                    loadOrders();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Pauses Picasso requests tagged with the activity during a fling and resumes them
                // in every other scroll state.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    Picasso.with(activity)
                        .pauseTag(activity);
                } else {
                    Picasso.with(activity)
                        .resumeTag(activity);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Fetches page pageIndex asynchronously; both the initial load and the post-cancel reload set
     * pageIndex to 1 first, so the reply replaces the list.
     */
    public void loadOrders(){
        Map<String, Object> request = new HashMap<>();
        request.put("UserId", ThisApp.userInfo.getUserId());
        request.put("BookMethod", "1");
        // Status "1" selects pending bookings; the history list asks for "2" with the same method.
        request.put("BookStatus", "1");
        request.put("PageIndex", pageIndex);
        request.put("PageSize", pageSize);
        RequestBase requestBase = ThisApp.buildRequest("GetUserBookList", request);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Rolls back a failed load-more increment, e.g. 2 back to 1, so the same
                        // page is asked for again; page 1 never drops to 0.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;//恢复页数
                        // getString requires an attached fragment, so the report is skipped after
                        // detach.
                        if (isAdded()){
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                        }
                    }

                    public void parseResponse(String response){
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseRegListApi model = gson.fromJson(response, ResponseRegListApi.class);
                            // Only code 1 updates totalCount and rows; other codes show the
                            // server's message and keep the current list.
                            if (model.getCode() == 1){
                                totalCount = model.getData().getRecord();
                                List<RegOrderModel> list = model.getData().getList();

                                // Page 1 clears the adapter; unlike the history list, the list
                                // view itself is not reset here.
                                if (pageIndex == 1){
                                    adapter.clear();
                                }

                                adapter.addAll(list);
                                // Lets the list know the server total after each page.
                                listView.setTotalCount(totalCount);
                            }else{
                                JLog.e(getString(R.string.service_exception_return) + model.getMsg());
                                CommonUtils.showToast(activity, model.getMsg());
                            }
                        }catch (Exception e){
                            // Parse errors, including a missing data object, are reported only
                            // while attached.
                            if (isAdded()){
                                JLog.e(getString(R.string.service_access_exception) + e.toString());
                                CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                            }
                        }
                    }
                });
    }

    /**
     * Keeps the booking id until the user confirms in the dialog.
     */
    public class CancelClickListener implements View.OnClickListener{
        private String bookId;

        public CancelClickListener(String bookId){
            this.bookId = bookId;
        }

        @Override
        public void onClick(View v) {
            // Nothing is sent on the tap itself; cancelBook runs only from the positive button.
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(activity);
            builder.setTitle("确定要退号吗？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The dialog is dismissed before the request starts, so it does not stay on
                    // screen during the call.
                    cancelBook(bookId);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            android.support.v7.app.AlertDialog dlg = builder.create();
            dlg.show();
        }
    }

    /**
     * Sends BookCancel for one booking id and, if the server accepts it, refreshes both lists. A
     * progress dialog covers the call.
     */
    public void cancelBook(String bookId){
        Map<String, Object> request = new HashMap<>();
        request.put("BookId", bookId);
        RequestBase requestBase = ThisApp.buildRequest("BookCancel", request);

        // Dismissed at the start of parseResponse and in onError, so each path of the reply closes
        // it.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
            .url(ThisApp.serverUrl)
            .addParams("requestData", requestBase.toString())
            .build()
            .execute(new DecryptingStringCallback() {
                @Override
                public void onResponse(String response) {
                    parseResponse(response);
                }

                @Override
                public void onError(Call call, Exception e) {
                    ProgressDialogHelper.dismiss();
                    if (isAdded()){
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }
                }

                public void parseResponse(String response){
                    // Dismissed before parsing, so a parse exception still leaves the dialog
                    // closed.
                    ProgressDialogHelper.dismiss();
                    JLog.e(response);
                    try {
                        Gson gson = new Gson();
                        ResponseBase model = gson.fromJson(response, ResponseBase.class);
                        // Code 1 means the booking was cancelled; any other code shows the
                        // server's message and neither list is reloaded.
                        if (model.getCode() == 1){
                            CommonUtils.showToast(activity, "退号成功!");
                            // Server pages shift after a removal, so reload from page 1; the
                            // reply replaces the rows, the cancelled one gone.
                            pageIndex = 1;
                            loadOrders();

                            //通知历史记录刷新
                            Intent intent = new Intent("broadcast.regrecordhistory.data.update");
                            // The history list's receiver handles this action by reloading its
                            // page 1; a history view that is not alive does not receive it.
                            activity.sendBroadcast(intent);
                        }else{
                            JLog.e(getString(R.string.service_exception_return) + model.getMsg());
                            CommonUtils.showToast(activity, model.getMsg());
                        }
                    }catch (Exception e){
                        // Unlike the other handlers, this one does not check isAdded before
                        // calling getString.
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    }
                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // No receiver is registered by this fragment, so releasing the bound view is the only
        // teardown.
        ButterKnife.unbind(this);
    }


}
