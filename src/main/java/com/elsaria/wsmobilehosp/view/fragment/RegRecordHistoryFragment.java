/*
 * Shows the user's past bookings: status "2" entries of booking method "1", fetched page by page
 * from the server. onCreateView sets up the adapter and the list, then loads page 1. Load-more
 * requests for later pages go through loadOrders, and parseResponse appends each reply to the
 * adapter. A broadcast receiver, registered for as long as the view exists, resets paging to page
 * 1 and reloads. The ready list sends this broadcast after a cancellation. Tapping an item's
 * button on a status "2" row opens CommentActivity, filled from that booking.
 */
package com.elsaria.wsmobilehosp.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.elsaria.wsmobilehosp.logic.api.ResponseRegListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.RegOrderModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.view.activity.CommentActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RegRecordHistoryFragment extends Fragment {
    @Bind(R.id.listView)LoadMoreListView listView;
    private CommonAdapter<RegOrderModel> adapter;
    /**
     * Record count reported by the last successful reply; load-more compares it with the adapter's
     * row count to decide whether another page exists.
     */
    private int totalCount;
    /**
     * 1-based page number sent as PageIndex; page 1 means the adapter is replaced rather than
     * appended to.
     */
    private int pageIndex;
    private int pageSize;
    private AppCompatActivity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reg_record_history, container, false);
        // activity must be set before setupAdapter, which registers the receiver on it and builds
        // the adapter with it.
        activity = (AppCompatActivity) getActivity();
        ButterKnife.bind(this, rootView);

        // Order matters: setupListView hands the adapter to the list, so the adapter has to exist
        // first.
        setupAdapter();
        setupListView();

        loadOrders();

        return rootView;
    }

    private void setupAdapter(){
        IntentFilter intentFilter = new IntentFilter("broadcast.regrecordhistory.data.update");
        // Registered on every onCreateView and unregistered in onDestroyView, so each view
        // lifetime holds exactly one registration.
        activity.registerReceiver(dataUpdateReceiver, intentFilter);

        totalCount = 0;
        pageIndex = 1;//默认从第一页开始
        pageSize = 5;//每页显示的数量

        adapter = new CommonAdapter(activity, R.layout.layout_item_reg_record) {
            @Override
            protected void convert(ViewHolder holder,  Object item) {
                bindItem(holder, (RegOrderModel) item);
            }

            protected void bindItem(ViewHolder holder, RegOrderModel model){
                // Statuses other than "2", "4" and "0" keep this comment background.
                int backgroundResId = R.drawable.btn_reg_comment;

                switch (model.getBookStatus()){
                    case "2":
                        backgroundResId = R.drawable.btn_reg_comment;
                        break;
                    case "4":
                        backgroundResId = R.drawable.btn_reg_expired;
                        break;
                    case "0":
                        backgroundResId = R.drawable.btn_reg_canceled;
                        break;
                    default:
                        break;
                }

                // The date line joins clinic date, time and number, e.g. date "D", time "AM" and
                // number 7 give "D  AM      第7号".
                holder.setImageUrl(R.id.imgDoctImage, model.getDoctHeadImg())
                      .setText(R.id.button, model.getBookStatusJudge(model.getBookStatus()))
                      .setBackgroundRes(R.id.button, backgroundResId)
                      .setText(R.id.clinDate_and_haoshu,
                         model.getClinDate() + "  " + model.getClinTime() + "      第" + model.getClinNumNo() + "号")
                      .setText(R.id.doctName_and_doctTitle, model.getDoctName() + "  " + model.getDoctTitle())
                      .setText(R.id.deptName, model.getDeptName())
                      .setText(R.id.numId, "取号凭条：" + model.getPatGetCertNo())
                      .setText(R.id.clinId,"门诊号：" + model.getPatMzNo())
                      .setOnClickListener(R.id.button, new CommentClickListener(model));
            }
        };
    }

    /**
     * Fired when a cancellation elsewhere changes the booking set; restarting at page 1 makes
     * parseResponse clear the old rows instead of appending.
     */
    BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("broadcast.regrecordhistory.data.update".equals(action)){
                pageIndex = 1;
                loadOrders();
            }
        }
    };

    public void setupListView(){
        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(adapter);
        listView.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With pageSize 5 and totalCount 12: after page 2 the adapter holds 10 < 12, so
                // page 3 loads; after it holds 12, nothing more is requested.
                if (adapter.getCount() < totalCount) {
                    pageIndex++;
                    loadOrders();
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // While flinging, Picasso requests tagged with the activity are paused; any other
                // scroll state resumes them.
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
     * Asks the server for page pageIndex of size pageSize. Results arrive asynchronously, so
     * callers set pageIndex before calling, never after.
     */
    public void loadOrders(){
        Map<String, Object> request = new HashMap<>();
        request.put("UserId", ThisApp.userInfo.getUserId());
        request.put("BookMethod", "1");
        // The only difference from the ready list's request is this status value, "2" here against
        // "1" there.
        request.put("BookStatus", "2");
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
                    // A failed load-more undoes its increment: page 3 failing drops pageIndex to
                    // 2, so the next load-more retries page 3; page 1 stays 1.
                    pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;//恢复页数
                    // getString needs an attached fragment, so logging and the toast are skipped
                    // once the fragment is detached.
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
                        // Code 1 means success; any other code shows the server's message and
                        // leaves the list and counts unchanged.
                        if (model.getCode() == 1){
                            totalCount = model.getData().getRecord();
                            List<RegOrderModel> list = model.getData().getList();

                            // A fresh first page replaces the old rows and returns the list to its
                            // initial state, so stale rows from an earlier paging are not kept.
                            if (pageIndex == 1){
                                adapter.clear();
                                listView.reset();//恢复默认状态
                            }

                            adapter.addAll(list);
                            // Passes the record count on so the list can judge whether more rows
                            // remain.
                            listView.setTotalCount(totalCount);
                        }else{
                            JLog.e(getString(R.string.service_exception_return) + model.getMsg());
                            CommonUtils.showToast(activity, model.getMsg());
                        }
                    }catch (Exception e){
                        // Parse failures, including a null data object, end up here and are
                        // reported only while the fragment is attached.
                        if (isAdded()){
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                }
            });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Pairs with the registration in setupAdapter; without it the activity would keep
        // delivering broadcasts to a fragment whose view is gone.
        activity.unregisterReceiver(dataUpdateReceiver);
    }

    /**
     * Holds the booking shown on one row, so the button acts on that row's data.
     */
    public class CommentClickListener implements View.OnClickListener{
        private RegOrderModel order;

        public CommentClickListener(RegOrderModel order){
            this.order = order;
        }

        @Override
        public void onClick(View v) {
            // Only status "2" rows are open for a comment; taps on expired or cancelled rows do
            // nothing.
            if ("2".equals(order.getBookStatus())){//评价
                // CommentActivity receives hospital, department, doctor and booking ids plus the
                // display names and doctor image, all as string extras.
                Intent intent = new Intent(activity, CommentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("HospId", order.getHospId());
                bundle.putString("DeptId", order.getDeptId());
                bundle.putString("DoctId", order.getDoctId());
                bundle.putString("BookId", order.getBookId());
                bundle.putString("DoctName", order.getDoctName());
                bundle.putString("DeptName", order.getDeptName());
                bundle.putString("DoctTitle", order.getDoctTitle());
                bundle.putString("HospName", order.getHospName());
                bundle.putString("DoctImage", order.getDoctHeadImg());
                intent.putExtras(bundle);
                activity.startActivity(intent);
            }
        }
    }
}
