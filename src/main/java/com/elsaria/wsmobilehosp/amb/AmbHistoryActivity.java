/*
 * Shows the signed-in user's help applications as a paged list, filtered by a start and end date
 * that the user picks. onCreate builds the paging state and the list adapter, then wires the
 * toolbar, both date pickers, load-more and item clicks. onResume resets to page 1 and calls
 * loadHistory, which posts the query to the server and passes the reply to handleResponse.
 * pageIndex is shared by all of these paths: it is moved forward before a request and stepped back
 * on any failure. A page 1 reply replaces the list, and a later page appends to it.
 */
package com.elsaria.wsmobilehosp.amb;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.AmbFlags;
import com.elsaria.wsmobilehosp.amb.map.DateParser;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHelpApplyListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HelpApply;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class AmbHistoryActivity extends BaseActivity {

    @Bind(R.id.toolbarAmbHistory)
    Toolbar toolbarAmbHistory;
    @Bind(R.id.textStartDate)
    TextView textStartDate;
    @Bind(R.id.textEndDate)
    TextView textEndDate;
    @Bind(R.id.listViewHistory)
    LoadMoreListView listViewHistory;

    /**
     * 1-based number of the page most recently requested. It is set before the request is sent, so
     * the failure paths must undo any increment.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Server-reported total across all pages. It starts at 0, so load-more does nothing until the
     * first reply arrives.
     */
    private int totalRecords;
    private CommonAdapter<HelpApply> historyAdapter;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amb_history);
        // Must run before initViews, because the bound view fields are null until ButterKnife
        // fills them.
        ButterKnife.bind(this);

        // initData must come first, because initViews hands historyAdapter to the list and would
        // otherwise pass null.
        initData();
        initViews();
    }

    private void initData() {
        context = this;
        totalRecords = 0;
        pageIndex = 1;
        pageSize = 10;

        historyAdapter = new CommonAdapter<HelpApply>(context, R.layout.item_amb_history) {
            @Override
            protected void convert(ViewHolder holder, HelpApply bean) {
                bindItem(holder, bean);
            }

            protected void bindItem(ViewHolder holder, HelpApply bean) {
                String status = "";
                // Default dark grey, kept for closed and rescued items. Only the pending statuses
                // switch to orange.
                int status_text_color = Color.parseColor("#413F41");
                // "0" shows as closed, "1" to "4" as awaiting rescue, and "5" as rescued. Any
                // other code leaves the status text empty in the default colour.
                switch (bean.getSStatus()) {
                    case "0":
                        status = "已关闭";
                        break;
                    case "1":
                    case "2":
                    case "3":
                    case "4":
                        status = "待救护";
                        status_text_color = Color.parseColor("#EC6941");
                        break;
                    case "5":
                        status = "已救护";
                        break;
                }

                holder.setText(R.id.textTime, bean.getApplyTime())
                        .setText(R.id.textAddress, bean.getAddress())
                        .setText(R.id.textStatus, status).setTextColor(R.id.textStatus, status_text_color);
            }
        };
    }

    private void initViews() {
        toolbarAmbHistory.setNavigationIcon(R.drawable.btn_back);
        toolbarAmbHistory.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts the range from StringUtils.shiftDate with a shift of -1 YEAR. The end field below
        // uses +1 DAY, both in yyyy-MM-dd form, the same form the pickers parse.
        textStartDate.setText(StringUtils.shiftDate("yyyy-MM-dd", "YEAR", -1));
        textStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper datePicker = new DatePickerHelper(context, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View clickedView) {
                        // A start later than the current end is rejected and the field is left
                        // unchanged. A start equal to the end passes, because after() is strict,
                        // and a blank end skips the check.
                        String endDate = CommonUtils.getTrimmedViewText(textEndDate);
                        if (!StringUtils.isBlank(endDate)
                                && date.after(DateParser.parse(endDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                            CommonUtils.showToast(context, "开始时间不能晚于结束时间");
                            return;
                        }
                        // Reloads only when the displayed date really changes. Resetting pageIndex
                        // to 1 makes handleResponse clear the list instead of appending to it.
                        String oldStartDate = CommonUtils.getTrimmedViewText(textStartDate);
                        textStartDate.setText(CommonUtils.formatDate(date));
                        if (!oldStartDate.equals(CommonUtils.formatDate(date))) {
                            pageIndex = 1;
                            loadHistory();
                        }
                    }
                });
                // The picker opens on the date currently shown in the field.
                datePicker.showPicker(CommonUtils.getTrimmedViewText(textStartDate));
            }
        });
        textEndDate.setText(StringUtils.shiftDate("yyyy-MM-dd", "DAY", 1));
        textEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper datePicker = new DatePickerHelper(context, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View clickedView) {
                        String startDate = CommonUtils.getTrimmedViewText(textStartDate);
                        // Mirrors the start-date check: an end before the start is refused, an
                        // equal date is accepted, and a blank start skips the check.
                        if (!StringUtils.isBlank(startDate)
                                && date.before(DateParser.parse(startDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                            CommonUtils.showToast(context, "结束时间不能早于开始时间");
                            return;
                        }
                        String oldEndDate = CommonUtils.getTrimmedViewText(textEndDate);
                        textEndDate.setText(CommonUtils.formatDate(date));
                        if (!oldEndDate.equals(CommonUtils.formatDate(date))) {
                            pageIndex = 1;
                            loadHistory();
                        }
                    }
                });
                datePicker.showPicker(CommonUtils.getTrimmedViewText(textEndDate));
            }
        });

        listViewHistory.setDrawingCacheEnabled(true);
        listViewHistory.setAdapter(historyAdapter);
        listViewHistory.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for a further page only while fewer items are loaded than the server's
                // total. For example, with 23 records and a page size of 10, page 3 is fetched
                // after 20 items, and nothing more is fetched at 23.
                if (historyAdapter.getCount() < totalRecords){
                    pageIndex++;
                    loadHistory();
                }
            }
        });
        listViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // closed applications ("0") have no detail page
                if (!"0".equals(historyAdapter.getItem(position).getSStatus())) {
                    AmbFlags.enabled = false;

                    Intent intent = new Intent(context, AmbRescueDtlActivity.class);
                    // The detail screen is told which application to show through the ARG_APPLY_ID
                    // extra.
                    intent.putExtra("ARG_APPLY_ID", historyAdapter.getItem(position).getApplyID());
                    startActivity(intent);
                }
            }
        });
    }


    private void loadHistory() {
        Map<String, Object> requestBody = new HashMap<>();
        requestBody.put("UserId", ThisApp.userInfo.getUserId());
        requestBody.put("SStatus", "");
        // The date range is read back from the text views, so every request uses whatever dates
        // are currently displayed.
        requestBody.put("ApplyDateStart", CommonUtils.getTrimmedViewText(textStartDate));
        requestBody.put("ApplyDateEnd", CommonUtils.getTrimmedViewText(textEndDate));
        requestBody.put("PageIndex", pageIndex);
        requestBody.put("PageSize", pageSize);
        // The parameters are wrapped by ThisApp.buildRequest, and the result is sent as the single
        // form field requestData to ThisApp.serverUrl.
        RequestBase request = ThisApp.buildRequest("GetApplyList", requestBody);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // step back to the page that was last loaded successfully
                        pageIndex = pageIndex == 1 ? 1 : --pageIndex;
                        // No list change happens on a network error. The user only gets a timeout
                        // toast, and the existing items stay on screen.
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseHelpApplyListApi responseJson = gson.fromJson(response, ResponseHelpApplyListApi.class);
                            // Only code 1 counts as success. Any other code undoes the page step
                            // and shows the server's message.
                            if (responseJson.getCode() == 1) {
                                // The total is refreshed on every successful reply, so the
                                // load-more check always uses the latest count.
                                totalRecords = responseJson.getData().getRecord();
                                List<HelpApply> historyList = responseJson.getData().getList();
                                // A page 1 reply replaces the list and resets load-more. This
                                // keeps a date change or a return to the screen from appending
                                // duplicates.
                                if (pageIndex == 1) {
                                    historyAdapter.clear();
                                    listViewHistory.resetLoadState();
                                }
                                historyAdapter.addAll(historyList);
                                // The server total is passed to the list so its load-more state
                                // can follow how many records exist.
                                listViewHistory.onLoadComplete(totalRecords);
                            } else {
                                pageIndex = pageIndex == 1 ? 1 : --pageIndex;
                                JLog.e(getString(R.string.service_exception_return) + responseJson.getMsg());
                                CommonUtils.showToast(context, responseJson.getMsg());
                            }
                        } catch (Exception e) {
                            pageIndex = pageIndex == 1 ? 1 : --pageIndex;
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and again on every return to this screen, reloading from page 1
        // so the list is cleared first.
        pageIndex = 1;
        // Since onResume also runs after onCreate, this call makes the initial load and no earlier
        // request is needed.
        loadHistory();
    }
}
