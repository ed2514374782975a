/*
 * Shows the user's recharge records in a paged list that loads more rows as it is scrolled.
 * initData registers a refresh receiver, starts at page 1 with 10 rows per page, builds the
 * adapter and requests the first page. initListeners then attaches the adapter, the load-more
 * listener and the item clicks that open the detail screen. loadRecords sends the current
 * pageIndex, replaces the rows when that index is 1 and appends them otherwise. When a request
 * fails, pageIndex steps back one so the same page is asked for again. The update broadcast
 * restarts from page 1, and onDestroy unregisters the receiver.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.weavey.loading.lib.LoadingLayout;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseRechargeRecordListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.RechargeRecord;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 充值记录界面
 */
public class RechargeRecordActivity extends BaseActivity {

    @Bind(R.id.toolbarRechargeRecord)
    Toolbar toolbarRechargeRecord;
    @Bind(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @Bind(R.id.listViewRechargeRecord)
    LoadMoreListView listViewRechargeRecord;

    private AppCompatActivity activity;
    /**
     * The 1-based page number sent with each request. It goes up in onLoadMore, back to 1 on the
     * update broadcast, and down one when a later page fails.
     */
    private int pageIndex;
    private int pageSize;
    private CommonAdapter<RechargeRecord> adapter;
    /**
     * The total number of records reported by the server. Load-more stops once the adapter holds
     * this many rows.
     */
    private int totalCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_record);
        activity = this;
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    private void initData() {
        IntentFilter filter2 = new IntentFilter("broadcast.refundrecharge.data.update");
        // This registration is paired with the unregisterReceiver call in onDestroy.
        registerReceiver(refreshReceiver, filter2);

        pageIndex = 1;
        pageSize = 10;
        adapter = new CommonAdapter<RechargeRecord>(activity, R.layout.layout_item_recharge_record) {
            @Override
            protected void convert(ViewHolder holder, RechargeRecord item) {
                bindRecordItem(holder, item);
            }

            /**
             * 充值记录列表项绑定
             * @param holder
             * @param rechargeRecord
             */
            protected void bindRecordItem(ViewHolder holder, RechargeRecord rechargeRecord) {
                String cashStatusColor = "";
                // Status codes "0" to "4" map to a font color. Any other code leaves the color
                // string empty.
                switch (rechargeRecord.getCashStatus()) {
                    case "0":
                        cashStatusColor = "#008000";
                        break;
                    case "1":
                        cashStatusColor = "#FF0000";
                        break;
                    case "2":
                        cashStatusColor = "#FFA500";
                        break;
                    case "3":
                        cashStatusColor = "#008000";
                        break;
                    case "4":
                        cashStatusColor = "#FF0000";
                        break;
                }

                ((TextView) holder.getView(R.id.textCashStatus)).setText(Html.fromHtml("<span><font color='" + cashStatusColor + "'>" + rechargeRecord.getCashStatusStr() + "</font></span>"));
                // A card type of "MZ", compared case-insensitively, selects the outpatient labels;
                // any other type gets the inpatient labels.
                holder.setText(R.id.textCashName, rechargeRecord.getHospName() + ("MZ".equalsIgnoreCase(rechargeRecord.getCardType()) ? "_门诊充值" : "_住院充值"))
                        .setText(R.id.textZyMzCard, ("MZ".equalsIgnoreCase(rechargeRecord.getCardType()) ? "门诊号：" : "住院号：") + rechargeRecord.getZyMzCard())
                        .setText(R.id.textCashTime, rechargeRecord.getCashTime())
                        .setText(R.id.textCashSum, "¥" + StringUtils.formatDecimal(Double.valueOf(rechargeRecord.getCashSum()), 2));
            }
        };

        // The first page is requested before initListeners attaches the adapter to the list. Rows
        // added before then appear once the adapter is set.
        loadRecords();
    }

    private void initListeners() {
        toolbarRechargeRecord.setNavigationIcon(R.drawable.btn_back);
        toolbarRechargeRecord.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listViewRechargeRecord.setDrawingCacheEnabled(true);
        listViewRechargeRecord.setAdapter(adapter);
        listViewRechargeRecord.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Example: with totalCount 23 and 20 rows loaded, page 3 is requested; once 23
                // rows are held, no further request is made.
                if (adapter.getCount() < totalCount) {
                    pageIndex++;
                    loadRecords();
                }
            }
        });

        listViewRechargeRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, RechargeRecordDtlActivity.class);
                // The adapter item is sent to the detail screen as a Parcelable extra under the
                // key "RechargeInfo".
                intent.putExtra("RechargeInfo", (Parcelable) adapter.getItem(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(refreshReceiver);
    }

    /**
     * 接收数据刷新广播
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("broadcast.refundrecharge.data.update".equals(action)) {
                // Resetting to page 1 makes the response handler clear the adapter and the list
                // state instead of appending to them.
                pageIndex = 1;
                loadRecords();
            }
        }
    };

    /**
     * 加载充值记录数据
     */
    private void loadRecords() {
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("UserId", ThisApp.userInfo.getUserId());
        paraMap.put("PageIndex", pageIndex);
        paraMap.put("PageSize", pageSize);
        RequestBase requestBase = ThisApp.buildRequest("GetHospPayRecord", paraMap);// 构建调用请求

        // The loading layout's status is set before the request starts and changed again in every
        // callback path.
        loadingLayout.setStatus(4);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e) {
                        loadingLayout.setStatus(3);
                        // The page is stepped back on failure: page 1 stays 1, while page 3
                        // becomes 2, so the next load-more asks for page 3 again.
                        pageIndex = (pageIndex == 1) ? pageIndex : --pageIndex;
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                    }

                    @Override
                    public void onResponse(final String response) {
                        parseRecordResponse(response);
                    }

                    /**
                     * 解析充值记录数据
                     * @param response
                     */
                    public void parseRecordResponse(String response) {
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseRechargeRecordListApi rechargeRecordListApi = gson.fromJson(response, ResponseRechargeRecordListApi.class);
                            if (rechargeRecordListApi.getCode() == 1) {
                                // getRecord supplies the overall record count, while getList holds
                                // only the rows of this page.
                                totalCount = rechargeRecordListApi.getData().getRecord();
                                List<RechargeRecord> list = rechargeRecordListApi.getData().getList();

                                loadingLayout.setStatus(totalCount > 0 ? 0 : 1);
                                // Only the first page clears the old rows and resets the load-more
                                // list, so later pages append to the existing rows.
                                if (pageIndex == 1) {
                                    adapter.clear();
                                    listViewRechargeRecord.reset();
                                }
                                adapter.addAll(list);// 追加数据
                                // The list is given the total so its load-more handling can
                                // compare it with the rows shown.
                                listViewRechargeRecord.setTotal(totalCount);
                            } else {
                                loadingLayout.setStatus(2);
                                // A non-success code shows the server message and undoes the page
                                // increment, just as in onError.
                                pageIndex = (pageIndex == 1) ? pageIndex : --pageIndex;
                                JLog.e(getString(R.string.service_exception_return) + rechargeRecordListApi.getMsg());
                                CommonUtils.showToast(activity, rechargeRecordListApi.getMsg());
                            }
                        } catch (Exception e) {
                            // A parse failure also undoes the page increment, so the failed page
                            // can be requested again.
                            loadingLayout.setStatus(2);
                            pageIndex = (pageIndex == 1) ? pageIndex : --pageIndex;
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
