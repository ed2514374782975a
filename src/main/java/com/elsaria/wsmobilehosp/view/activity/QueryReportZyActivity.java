/*
 * Shows the Lis and Pacs report lists for one HospId, ZyPatNo and ZyTimes as two paged lists, with
 * a radio group choosing which list is visible. onCreate binds the views. loadArguments then
 * resets paging and reads the ids from the intent. initViews wires the adapters and listeners and
 * fires the first request for each list. Each list keeps its own page index, page size and server
 * total. Scrolling to the end advances the index and calls the loader. The response handler either
 * replaces the list (page 1, with a title row at index 0) or appends to it, and rolls the index
 * back on failure.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseLisListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponsePacsListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.LisList;
import com.elsaria.wsmobilehosp.logic.model.PacsList;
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

/**
 * 住院化验单/检查报告
 */
public class QueryReportZyActivity extends BaseActivity {

    @Bind(R.id.toolbarQueryReportZy)
    Toolbar toolbarQueryReportZy;
    @Bind(R.id.textZyPatNo)
    TextView textZyPatNo;
    @Bind(R.id.radioBtnLis)
    RadioButton radioBtnLis;
    @Bind(R.id.radioBtnPacs)
    RadioButton radioBtnPacs;
    @Bind(R.id.radioGroupReport)
    RadioGroup radioGroupReport;
    @Bind(R.id.listViewLis)
    LoadMoreListView listViewLis;
    @Bind(R.id.listViewPacs)
    LoadMoreListView listViewPacs;

    /**
     * The same object as this, kept so the anonymous listeners and callbacks have a Context to
     * pass to adapters, intents, toasts and the progress dialog.
     */
    private AppCompatActivity activity;

    /**
     * Read from the intent extras. They stay null when the intent has none, and are then sent as
     * null in every request and shown as "null(null)" in the header text.
     */
    private String hospId, zyPatNo, zyTimes;

    /**
     * Both start empty and nothing in this class changes them, so every request sends empty date
     * bounds.
     */
    private String startDate;
    private String endDate;

    /**
     * Item total from the last successful Lis response. It is compared with the adapter count
     * minus the title row to decide whether another page exists.
     */
    private int lisRecordCount;
    /**
     * One-based page index. onLoadMore advances it before a request, and any failed request steps
     * it back by one, never below 1.
     */
    private int lisPageIndex;
    private int lisPageSize;

    /**
     * Pacs counterparts of the Lis paging fields, kept by the same rules.
     */
    private int pacsRecordCount;
    private int pacsPageIndex;
    private int pacsPageSize;

    /**
     * Once data arrives, each adapter holds the title row at position 0, followed by server items
     * in the order the pages arrived.
     */
    private CommonAdapter<LisList> lisAdapter;
    private CommonAdapter<PacsList> pacsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_query_report_zy);
        activity = this;
        ButterKnife.bind(this);

        loadArguments();
        initViews();
    }

    /**
     * Must run before initViews, because initViews fires the first requests with these values; the
     * first request of each list sends PageIndex 1 and PageSize 10.
     */
    private void loadArguments() {
        lisRecordCount = pacsRecordCount = 0;
        lisPageIndex = pacsPageIndex = 1;
        lisPageSize = pacsPageSize = 10;

        startDate = endDate = "";

        // getExtras returns null when nothing was attached; the ids are then left null rather than
        // failing here.
        if (null != getIntent().getExtras()) {
            Bundle bundle = getIntent().getExtras();
            hospId = bundle.getString("HospId");
            zyPatNo = bundle.getString("ZyPatNo");
            zyTimes = bundle.getString("ZyTimes");
        }
    }

    private void initViews() {
        //设置导航栏
        toolbarQueryReportZy.setNavigationIcon(R.drawable.btn_back);
        toolbarQueryReportZy.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //设置住院号(住院次数)
        textZyPatNo.setText(String.format("%s(%s)", zyPatNo, zyTimes));

        // Both adapters inflate the same row layout, so row content depends only on the convert
        // methods below.
        lisAdapter = new CommonAdapter<LisList>(activity, R.layout.layout_item_report) {

            @Override
            protected void convert(ViewHolder holder, LisList item) {
                convertLisItem(holder, item);
            }

            protected void convertLisItem(ViewHolder holder, LisList item) {
                // Position 0 is the title row that handleLisResponse inserts on page 1, so its
                // status icon is hidden. Every other row shows a green icon when IsOk equals "Y"
                // ignoring case, and a red one otherwise, including when IsOk is null.
                if (holder.getPosition() == 0) {
                    holder.getView(R.id.imgItem).setVisibility(View.GONE);
                    holder.setText(R.id.textItemName, item.getRptItemBig())
                            .setText(R.id.textItemTime, item.getRptDate());
                } else {
                    holder.getView(R.id.imgItem).setVisibility(View.VISIBLE);
                    holder.setImageResource(R.id.imgItem, "Y".equalsIgnoreCase(item.getIsOk()) ? R.mipmap.ic_report_green : R.mipmap.ic_report_red)
                            .setText(R.id.textItemName, item.getRptItemBig())
                            .setText(R.id.textItemTime, item.getRptDate());
                }
            }
        };
        listViewLis.setDrawingCacheEnabled(true);
        listViewLis.setAdapter(lisAdapter);

        pacsAdapter = new CommonAdapter<PacsList>(activity, R.layout.layout_item_report) {
            @Override
            protected void convert(ViewHolder holder, PacsList item) {
                convertPacsItem(holder, item);
            }

            // Every Pacs row, the title row included, hides the icon and shows only the check item
            // and report time.
            protected void convertPacsItem(ViewHolder holder, PacsList item) {
                holder.getView(R.id.imgItem).setVisibility(View.GONE);
                holder.setText(R.id.textItemName, item.getCheckItem())
                        .setText(R.id.textItemTime, item.getRptDateTime());
            }
        };
        listViewPacs.setDrawingCacheEnabled(true);
        listViewPacs.setAdapter(pacsAdapter);

        // Only visibility changes, and both lists keep their loaded rows, so switching between
        // them never sends a request.
        radioGroupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtnLis:
                        listViewLis.setVisibility(View.VISIBLE);
                        listViewPacs.setVisibility(View.GONE);
                        break;
                    case R.id.radioBtnPacs:
                        listViewPacs.setVisibility(View.VISIBLE);
                        listViewLis.setVisibility(View.GONE);
                        break;
                }
            }
        });

        listViewLis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the title row, which carries no report ids, so tapping it does
                // nothing.
                if (position > 0) {
                    Intent intent = new Intent(activity, ReportDetailLisActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("LisType", lisAdapter.getItem(position).getLisType());
                    bundle.putString("HospId", lisAdapter.getItem(position).getHospId());
                    // The patient ids come from this screen's extras, while LisType, HospId, RptNo
                    // and RptItem come from the tapped row.
                    bundle.putString("MzZyPatId", zyPatNo);
                    bundle.putString("MzFlag", "1");
                    bundle.putString("ZyPatNo", zyPatNo);
                    bundle.putString("ZyTimes", zyTimes);
                    bundle.putString("RptNo", lisAdapter.getItem(position).getRptNo());
                    bundle.putString("RptItem", lisAdapter.getItem(position).getRptItemBig());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        listViewPacs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // As with the Lis list, the title row at position 0 opens nothing. The detail
                // screen gets the row's HospId, RptNo and CheckItem together with this screen's
                // ZyPatNo and ZyTimes.
                if (position > 0) {
                    Intent intent = new Intent(activity, ReportDetailPacsActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ZyPatNo", zyPatNo);
                    bundle.putString("ZyTimes", zyTimes);
                    bundle.putString("HospId", pacsAdapter.getItem(position).getHospId());
                    bundle.putString("RptNo", pacsAdapter.getItem(position).getRptNo());
                    bundle.putString("CheckItem", pacsAdapter.getItem(position).getCheckItem());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        listViewLis.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Request another page only while fewer reports, not counting the title row, are
                // shown than the total the server last reported. The page index is advanced before
                // the call so the request carries the new value.
                if (lisAdapter.getCount() - 1 < lisRecordCount) {
                    lisPageIndex += 1;
                    loadLisList();
                }
            }
        });

        listViewPacs.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Same rule as the Lis list. With pacsRecordCount 25 and 21 adapter rows (the
                // title row plus 20 items), 20 < 25, so pacsPageIndex goes from 2 to 3 and page 3
                // is requested.
                if (pacsAdapter.getCount() - 1 < pacsRecordCount) {
                    pacsPageIndex += 1;
                    loadPacsList();
                }
            }
        });

        // Both first requests go out together, and each opens the progress dialog and dismisses it
        // when its own response or error arrives.
        loadLisList();
        loadPacsList();
    }

    /**
     * Builds a GetZyLisList request from the ids, the date bounds and the current Lis paging
     * values. It posts the request as the requestData parameter to ThisApp.serverUrl, and the
     * callback passes the decrypted body to handleLisResponse.
     */
    private void loadLisList() {
        //请求地址, 请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("HospId", hospId);
        map.put("ZyPatNo", zyPatNo);
        map.put("ZyTimes", zyTimes);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        map.put("PageIndex", lisPageIndex);
        map.put("PageSize", lisPageSize);

        //构造请求, 发出请求, 处理响应
        RequestBase request = ThisApp.buildRequest("GetZyLisList", map);
        //打开请求进度框
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleLisResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                // Ends the list's loading state so a later scroll can try again.
                listViewLis.loadMoreFailed();
                // Undoes the increment made by onLoadMore so a retry asks for the same page. On
                // page 1 the index stays 1.
                lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex;
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleLisResponse(String userInfo) {
                ProgressDialogHelper.dismiss();
                JLog.e(userInfo);
                try {
                    Gson gson = new Gson();
                    ResponseLisListApi response = gson.fromJson(userInfo, ResponseLisListApi.class);
                    // Code 1 means success. Any other code keeps the rows already shown, rolls
                    // back the page index and shows the server's message.
                    if (response.getCode() == 1) {
                        // Record is the server's item total; it does not count the title row added
                        // below.
                        lisRecordCount = response.getData().getRecord();
                        List<LisList> list = response.getData().getList();

                        // Page 1 replaces the whole list. The title row goes in only when the
                        // total is above zero, so an empty result leaves the list blank. The old
                        // rows are then cleared and the load-more state is reset.
                        if (lisPageIndex == 1) {
                            if (lisRecordCount > 0) {
                                LisList item = new LisList();
                                item.setRptItemBig(getString(R.string.report_column_item));
                                item.setRptDate(getString(R.string.report_column_date));
                                list.add(0, item);
                            }
                            lisAdapter.clear();
                            listViewLis.resetLoadMore();
                        }

                        lisAdapter.addAll(list);

                        // Adds one for the title row so the expected count matches the adapter; a
                        // record of 12 gives 13, the title row plus 12 items.
                        listViewLis.loadMoreComplete(lisRecordCount + 1);
                    } else {
                        lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex;
                        JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                        CommonUtils.showToast(activity, response.getMsg());
                    }
                } catch (Exception e) {
                    // Parse errors and a missing data object or list end up here. The index is
                    // rolled back as in onError, but loadMoreFailed is called only from onError.
                    lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex;
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * Mirror of loadLisList that sends GetZyPacsList and uses the Pacs paging fields, adapter and
     * list.
     */
    private void loadPacsList() {
        //请求地址, 请求参数
        Map<String, Object> map = new HashMap<>();
        map.put("HospId", hospId);
        map.put("ZyPatNo", zyPatNo);
        map.put("ZyTimes", zyTimes);
        map.put("StartDate", startDate);
        map.put("EndDate", endDate);
        map.put("PageIndex", pacsPageIndex);
        map.put("PageSize", pacsPageSize);

        //构造请求, 发出请求, 处理响应
        RequestBase request = ThisApp.buildRequest("GetZyPacsList", map);
        //打开请求进度框
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handlePacsResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                // Ends the Pacs list's loading state so a later scroll can try again.
                listViewPacs.loadMoreFailed();
                // Undoes onLoadMore's increment so a retry asks for the same page; page 1 stays 1.
                pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex;
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handlePacsResponse(String userInfo) {
                ProgressDialogHelper.dismiss();
                JLog.e(userInfo);
                try {
                    Gson gson = new Gson();
                    ResponsePacsListApi response = gson.fromJson(userInfo, ResponsePacsListApi.class);
                    if (response.getCode() == 1) {
                        pacsRecordCount = response.getData().getRecord();
                        List<PacsList> list = response.getData().getList();

                        // Same page-1 rule as the Lis list, using its own title text for the item
                        // column and adding the title row only when the total is above zero.
                        if (pacsPageIndex == 1) {
                            if (pacsRecordCount > 0) {
                                PacsList item = new PacsList();
                                item.setCheckItem(getString(R.string.report_column_item2));
                                item.setRptDateTime(getString(R.string.report_column_date));
                                list.add(0, item);
                            }
                            pacsAdapter.clear();
                            listViewPacs.resetLoadMore();
                        }

                        pacsAdapter.addAll(list);

                        // Adds one for the title row; a total of 7 gives 8, which page 1 fills
                        // with the title row and 7 items.
                        listViewPacs.loadMoreComplete(pacsRecordCount + 1);
                    } else {
                        // A non-success code keeps the current rows and rolls the page back so the
                        // same page is asked for next time.
                        pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex;
                        JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                        CommonUtils.showToast(activity, response.getMsg());
                    }
                } catch (Exception e) {
                    // Parse or data failures roll back the page index, but the list is not marked
                    // as failed here.
                    pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex;
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }
}
