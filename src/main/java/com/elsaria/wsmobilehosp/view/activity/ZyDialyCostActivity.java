/*
 * Shows one patient's charges as an expandable list of days. The header shows the patient number,
 * times and total charge taken from the launching intent. Each group is one day with its total,
 * and a day's children are that day's charge items. onCreate reads the extras, binds the views and
 * sends the first SearchZyChgSumList page request; scrolling to the end asks for the next page
 * while fewer groups are loaded than the server total. Expanding a day fetches its items with
 * SearchZyChgDtlList, and tapping an item opens a dialog with its fields. dailyCostList is written
 * by both response handlers and read by the adapter.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMzDailyCostDetailApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseMzDailyCostSumApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostDetailList;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostList;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostSumList;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ZyDialyCostActivity extends BaseActivity {
    @Bind(R.id.textZyPatNo)
    TextView textZyPatNo;
    @Bind(R.id.textTimes)
    TextView textTimes;
    @Bind(R.id.textAllSum)
    TextView textAllSum;
    @Bind(R.id.toolbarZyDialyCost)
    Toolbar toolbarZyDialyCost;
    @Bind(R.id.listViewZyDialyCost)
    LoadMoreExpandableListView listViewZyDialyCost;
    /**
     * Kept as this so the anonymous listeners and callbacks can pass the activity as a Context.
     */
    private AppCompatActivity activity;
    private DailyCostAdapter adapter;
    /**
     * Backing list for the adapter, with one entry per day. Pages are appended to it, and it is
     * cleared when page 1 is reloaded. An entry's lists stays null until its details are stored.
     */
    private List<MzDailyCostList> dailyCostList = new ArrayList<>();
    private String hospId;
    private String zyPatNo;
    private String zyTimes;
    private String chgSum;
    /**
     * startDate and endDate form the date filter of the summary request; initData sets both to
     * empty strings and nothing else in this class changes them.
     */
    private String startDate;
    private String endDate;
    /**
     * 1-based number of the last summary page requested; the load-more listener moves it forward
     * and failed requests move it back.
     */
    private int pageIndex;
    private int pageSize;
    /**
     * Record count from the latest successful summary response, compared with the group count
     * before asking for another page.
     */
    private int totalCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zy_dialy_cost);

        activity = this;
        // Binding must come before initViews, which configures the bound views. initData runs
        // earlier still because initViews displays the extras and its first load sends hospId,
        // zyPatNo and zyTimes.
        ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * Resets paging to page 1 with 20 rows per page and reads four string extras; when the intent
     * has no extras, hospId, zyPatNo, zyTimes and chgSum stay null.
     */
    private void initData() {
        startDate = "";
        endDate = "";
        pageIndex = 1;
        pageSize = 20;
        if (getIntent().getExtras() != null) {
            hospId = getIntent().getStringExtra("HospId");
            zyPatNo = getIntent().getStringExtra("ZyPatNo");
            zyTimes = getIntent().getStringExtra("ZyTimes");
            chgSum = getIntent().getStringExtra("ChgSum");
        }
    }

    /**
     * Fills the header, attaches the adapter and the three list listeners, then requests page 1.
     */
    private void initViews() {
        // 标题栏
        toolbarZyDialyCost.setNavigationIcon(R.drawable.btn_back);
        toolbarZyDialyCost.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        textZyPatNo.setText(zyPatNo);
        textTimes.setText("次数：" + zyTimes);
        // The total goes through StringUtils.formatDecimal with 2 and is wrapped in HTML so the
        // amount renders in red.
        textAllSum.setText(Html.fromHtml("<span>总费用: <font color='#FF0000'>" + StringUtils.formatDecimal(chgSum, 2) + "元</font>"));

        // 每日费用列表
        adapter = new DailyCostAdapter(activity);
        listViewZyDialyCost.setDrawingCacheEnabled(true);
        listViewZyDialyCost.setAdapter(adapter);

        listViewZyDialyCost.setOnLoadMoreListener(new LoadMoreExpandableListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for more only while loaded groups are fewer than totalCount. With pageSize
                // 20 and totalCount 45, pages 1 and 2 give 40 groups, so page 3 is requested; at
                // 45 groups nothing more is sent.
                if (adapter.getGroupCount() < totalCount) {
                    pageIndex++;
                    loadDailyCostSums();
                }
            }
        });

        listViewZyDialyCost.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // While a day's lists is null, each expand requests its details; once a list is
                // stored, the day expands from memory.
                if (dailyCostList.get(groupPosition).getLists() == null) {
                    loadDailyCostDetails(groupPosition, dailyCostList.get(groupPosition).getChgDTime());
                }
            }
        });

        listViewZyDialyCost.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Child 0 is the header row the adapter adds, so it opens no dialog, and returning
                // false leaves the click unhandled. Real items sit at childPosition - 1 in the
                // group's list.
                if (childPosition == 0) return false;

                /* 弹出窗口显示缴费记录明细信息 */
                // 添加缴费记录明细布局
                View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_dialy_cost_item, null);
                TextView textItemName = (TextView) dialogView.findViewById(R.id.textItemName);
                TextView textItemUnit = (TextView) dialogView.findViewById(R.id.textItemUnit);
                TextView textChgCount = (TextView) dialogView.findViewById(R.id.textChgCount);
                TextView textChgPrice = (TextView) dialogView.findViewById(R.id.textChgPrice);
                TextView textChgSum = (TextView) dialogView.findViewById(R.id.textChgSum);
                ImageButton btnClose = (ImageButton) dialogView.findViewById(R.id.btnClose);
                // 给布局赋值
                MzDailyCostDetailList dailyCost = (MzDailyCostDetailList) dailyCostList.get(groupPosition).getLists().get(childPosition - 1);
                textItemName.setText(dailyCost.getItemName());
                textItemUnit.setText(dailyCost.getItemUnit());
                textChgCount.setText(dailyCost.getChgCount());
                textChgPrice.setText(dailyCost.getChgPrice());
                textChgSum.setText(dailyCost.getChgSum());
                // 显示弹出框
                final AlertDialog dialog = new AlertDialog.Builder(activity).setView(dialogView).show();
                // 给关闭按钮设置事件
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                // Returning true marks the item click as handled.
                return true;
            }
        });

        // 默认加载第一页
        loadDailyCostSums();
    }

    /**
     * 加载指定日期范围内账户每日消费汇总信息列表（分页）
     */
    private void loadDailyCostSums() {
        // Sends the current pageIndex and pageSize, the patient keys and the date range under the
        // request name SearchZyChgSumList. The reply is parsed by the callback's handleResponse.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("HospId", hospId);
        paramMap.put("ZyPatNo", zyPatNo);
        paramMap.put("ZyTimes", zyTimes);
        paramMap.put("StartDate", startDate);
        paramMap.put("EndDate", endDate);
        paramMap.put("PageIndex", pageIndex);
        paramMap.put("PageSize", pageSize);
        RequestBase request = ThisApp.buildRequest("SearchZyChgSumList", paramMap);

        // The built request is posted as the single form parameter requestData to the app's server
        // URL.
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;   // 请求异常，恢复分页页码为请求前数值，以便重新加载

                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                JLog.e(response);

                try {
                    Gson gson = new Gson();
                    ResponseMzDailyCostSumApi rDailyCostSums = gson.fromJson(response, ResponseMzDailyCostSumApi.class);
                    // A code of 1 is handled as success; any other code logs and toasts the server
                    // message.
                    if (rDailyCostSums.getCode() == 1) {
                        // totalCount is taken from every successful page, so the load-more check
                        // uses the latest count.
                        totalCount = rDailyCostSums.getData().getRecord();
                        List<MzDailyCostSumList> newDailyCostSums = rDailyCostSums.getData().getList();

                        // 如果是第一页，则清空列表项，表示当前界面显示的是重新加载的首页数据
                        if (pageIndex == 1) {
                            listViewZyDialyCost.resetLoadMore();
                            // Clearing only on page 1 lets later pages append after the groups
                            // already shown.
                            dailyCostList.clear();
                        }
                        // 仅当记录数大于0时才添加数据
                        if (totalCount > 0) {
                            for (MzDailyCostSumList item : newDailyCostSums) {
                                MzDailyCostList dailyCost = new MzDailyCostList();
                                // Each summary row becomes a group that holds its day in ChgDTime
                                // and the day's total in ItemName, which getGroupView reads back
                                // through getItemName. lists is left null so that the first expand
                                // loads the details.
                                dailyCost.setChgDTime(item.getChgDay());
                                dailyCost.setItemName(item.getChgSum());
                                dailyCostList.add(dailyCost);
                            }
                        }

                        // 将新获取的内容显示到列表中
                        listViewZyDialyCost.onLoadMoreComplete(totalCount);
                    } else {
                        // Same rollback as onError. For example, a rejected page 3 leaves
                        // pageIndex at 2, so the next load-more asks for page 3 again; page 1 is
                        // not decremented.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                        JLog.e(getString(R.string.service_exception_return) + rDailyCostSums.getMsg());
                        CommonUtils.showToast(activity, rDailyCostSums.getMsg());
                    }
                }
                catch (Exception e) {
                    // A failure while parsing or handling the reply, such as an unreadable body,
                    // rolls the page back the same way.
                    pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 加载指定日期范围内账户某一日期每日消费详情
     */
    private void loadDailyCostDetails(final int position, String chgDay) {
        // Asks for all items of one day by sending that day as both StartDate and EndDate, with
        // page 1 and a page size of 10000, so a single reply covers the day.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("HospId", hospId);
        paramMap.put("ZyPatNo", zyPatNo);
        paramMap.put("ZyTimes", zyTimes);
        paramMap.put("StartDate", chgDay);
        paramMap.put("EndDate", chgDay);
        paramMap.put("PageIndex", 1);
        paramMap.put("PageSize", 10000);
        RequestBase request = ThisApp.buildRequest("SearchZyChgDtlList", paramMap);

        // The progress dialog is dismissed in both callbacks: in onError, and at the top of
        // handleResponse before parsing.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.e(response);

                try {
                    Gson gson = new Gson();
                    ResponseMzDailyCostDetailApi rDailyCostDetails = gson.fromJson(response, ResponseMzDailyCostDetailApi.class);
                    if (rDailyCostDetails.getCode() == 1) {
                        // Details are stored only when the record count is above 0; otherwise
                        // lists stays null and a later expand of that day sends the request again.
                        if (rDailyCostDetails.getData().getRecord() > 0) {
                            List<MzDailyCostDetailList> dailyCostDetails = rDailyCostDetails.getData().getList();

                            // position is the group index captured when the expand happened. After
                            // the list is stored, notifying the adapter makes getChildrenCount
                            // return the item count plus one for the header row.
                            dailyCostList.get(position).setLists(dailyCostDetails);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + rDailyCostDetails.getMsg());
                        CommonUtils.showToast(activity, rDailyCostDetails.getMsg());
                    }
                }
                catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }

    /**
     * 每日消费信息适配器。
     */
    private class DailyCostAdapter extends BaseExpandableListAdapter {
        /**
         * Created once from the constructor's context and reused for every group and child row.
         */
        private LayoutInflater inflater;

        public DailyCostAdapter(Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return dailyCostList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            int dailyCostNum = 0;

            // A day without loaded details has no children. A loaded day gets one extra child at
            // position 0 for the column header, so 3 items give 4 children.
            List<MzDailyCostDetailList> list = dailyCostList.get(groupPosition).getLists();
            if (list == null)
                dailyCostNum = 0;
            else
                dailyCostNum = list.size() + 1;

            return dailyCostNum;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dailyCostList.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            MzDailyCostDetailList child = null;

            // Mirrors getChildrenCount: position 0 is the header and yields null, and position n
            // maps to item n - 1.
            List<MzDailyCostDetailList> list = dailyCostList.get(groupPosition).getLists();
            if (list == null || childPosition == 0)
                child = null;
            else
                child = (MzDailyCostDetailList) dailyCostList.get(groupPosition).getLists().get(childPosition - 1);

            return child;
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are group positions, and child ids are positions within the group.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in. The texts and the arrow
            // are rewritten on every call, so a reused row shows its new group.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_item_mz_daily_cost_group, null);
            }

            TextView textDate = (TextView) convertView.findViewById(R.id.textDate);
            TextView textCost = (TextView) convertView.findViewById(R.id.textCost);
            ImageView imgUpOrDown = (ImageView) convertView.findViewById(R.id.imgUpOrDown);

            textDate.setText(dailyCostList.get(groupPosition).getChgDTime());
            // A group's ItemName holds the day's total, formatted and colored like the header
            // total.
            textCost.setText(Html.fromHtml("<span>总费用: <font color='#FF0000'>" + StringUtils.formatDecimal(dailyCostList.get(groupPosition).getItemName(), 2) + "元</font>"));

            // The arrow image follows the expanded state that the list passes in.
            if (isExpanded)
                imgUpOrDown.setImageResource(R.mipmap.mz_daily_cost_up);
            else
                imgUpOrDown.setImageResource(R.mipmap.mz_daily_cost_down);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_item_mz_daily_cost_child, null);
            }

            TextView textItemName = (TextView) convertView.findViewById(R.id.textItemName);
            TextView textItmePrice = (TextView) convertView.findViewById(R.id.textItmePrice);

            // Row 0 is the column header in black. Item rows are gray and show the name and
            // formatted charge sum of the item at childPosition - 1.
            if (childPosition == 0) {
                textItemName.setText("收费项目");
                textItemName.setTextColor(Color.BLACK);
                textItmePrice.setText("费用(元)");
                textItmePrice.setTextColor(Color.BLACK);
            } else {
                textItemName.setText(dailyCostList.get(groupPosition).getLists().get(childPosition - 1).getItemName());
                textItemName.setTextColor(Color.GRAY);
                textItmePrice.setText(StringUtils.formatDecimal(dailyCostList.get(groupPosition).getLists().get(childPosition - 1).getChgSum(), 2));
                textItmePrice.setTextColor(Color.GRAY);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // All rows are selectable, including the header, so onChildClick receives header
            // clicks and filters them out itself.
            return true;
        }
    }
}
