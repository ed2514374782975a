/*
 * Lets the user pick a visit card and a date range, then pages through per-day cost totals from
 * the server and shows a day's charge items when its row is expanded. Spinner selection stores the
 * chosen card's userCardId and hospId, and every request reuses them. The search button and
 * load-more both call loadSummary, which fills dailyCostGroups and attaches a DailyCostAdapter.
 * Expanding a day whose item list is still null calls loadDetail, and its reply is copied into
 * that group by setGroupDetails. The adapter reads dailyCostGroups directly, so the list view only
 * changes after the adapter is set again or notified.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.DateParser;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMzDailyCostDetailApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseMzDailyCostSumApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostDetailList;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostList;
import com.elsaria.wsmobilehosp.logic.model.MzDailyCostSumList;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreExpandableListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

public class MzDialyCostActivity extends BaseActivity {

    @Bind(R.id.toolbar_mzDialyCost)
    Toolbar toolbar_mzDialyCost;
    @Bind(R.id.spin_mzDailyCost)
    Spinner spin_mzDailyCost;
    @Bind(R.id.textBeginDate)
    EditText textBeginDate;
    @Bind(R.id.textEndDate)
    EditText textEndDate;
    @Bind(R.id.bu_mzDialyCast)
    ImageButton bu_mzDialyCast;
    @Bind(R.id.loadMore_mzDialyCost)
    LoadMoreExpandableListView loadMore_mzDialyCost;

    /**
     * Spinner labels. Index i here matches index i in cards, and the selection listener relies on
     * that.
     */
    List<String> cardNames = new ArrayList<>();
    List<Card> cards = new ArrayList<>();

    private Context context;
    /**
     * Both ids start empty and are overwritten by the spinner's selection listener. Every summary
     * and detail request sends them.
     */
    private String userCardId = "";// 就诊卡编号
    private String hospId = "";// 哪个院区
    private List<MzDailyCostDetailList> detailCache = new ArrayList<>();//消费详情的缓存List

    List<MzDailyCostList> allDailyCosts = new ArrayList<>();

    /**
     * Taken from the last summary reply. Load-more compares it with the group count to decide
     * whether to fetch another page.
     */
    private int totalRecord;// 总条数
    ArrayAdapter<String> cardAdapter;


    /**
     * One entry per day. An entry's item list stays null until its details are fetched, and the
     * adapter reads null as zero children.
     */
    List<MzDailyCostList> dailyCostGroups = new ArrayList<>();
    /**
     * Reused buffer for the latest detail reply. setGroupDetails copies out of it, so no group
     * holds this list itself.
     */
    List<MzDailyCostDetailList> dayDetails = new ArrayList<>();
    private DailyCostAdapter costAdapter;
    /**
     * Current summary page, starting at 1. Load-more pre-increments it, and only page 1 clears the
     * groups; pageSize fixes 13 rows per page.
     */
    int pageIndex = 1;
    int pageSize = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks up the views in it;
        // initFilters then uses the bound spinner and date fields.
        setContentView(R.layout.activity_mz_daily_cost);
        context = this;
        ButterKnife.bind(this);

        initFilters();//初始化查询条件
        bindListeners();
    }

    private void initFilters() {
        cards.clear();
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());

        // With exactly one card, the spinner shows only that card. Otherwise, including zero
        // cards, an all-cards label comes first and a blank Card is inserted at index 0 so
        // positions still line up. With 3 cards, both lists get 4 entries, and position 0 selects
        // the blank Card.
        if (cards.size() == 1){
            cardNames.add(cards.get(0).getMzCard() + "("+cards.get(0).getPatName()+")");
        }
        else {
            cardNames.add("全部就诊卡");
            for (Card card: cards) {
                cardNames.add(card.getMzCard() + "("+card.getPatName()+")");
            }
            cards.add(0, new Card());
        }
        // The same dropdown layout serves both the closed spinner and its open list.
        cardAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item, cardNames);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin_mzDailyCost.setAdapter(cardAdapter);

        // Default range: the begin field is today shifted by -1 in MONTH units and the end field
        // is today, both as yyyy-MM-dd text. The summary request sends this text as it is.
        textBeginDate.setText(StringUtils.shiftDateFrom(new Date(), "yyyy-MM-dd","MONTH",-1));
        textEndDate.setText(StringUtils.shiftDateFrom(new Date(), "yyyy-MM-dd","TODAY",0));
    }

    private void bindListeners() {
        toolbar_mzDialyCost.setNavigationIcon(R.drawable.btn_back);
        toolbar_mzDialyCost.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initDatePickers();

        bu_mzDialyCast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A search always asks for the current pageIndex. It runs only when a card id is
                // set and both trimmed date fields are non-empty.
                if (userCardId != null) {
                    if (CommonUtils.getTrimmedText(textBeginDate).length() > 0 && CommonUtils.getTrimmedText(textEndDate).length() > 0) {
                        loadSummary(pageIndex);
                    } else
                        CommonUtils.showToast(ThisApp.currentActivity, "请选择查询的时间");
                } else
                    CommonUtils.showToast(ThisApp.currentActivity, "必须选择一张就诊卡");
            }
        });

        spin_mzDailyCost.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // cards and cardNames share positions, so the selected row maps straight to its
                // Card. At position 0 the blank placeholder supplies whatever its default Card
                // holds.
                userCardId = cards.get(position).getUserCardId();
                hospId = cards.get(position).getHospId();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        loadMore_mzDialyCost.setOnGroupExpandListener(new  ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {
                // Details are fetched only while the group's list is null. Once setGroupDetails
                // stores a list, expanding again reuses it. A day whose detail reply has no
                // records keeps null, so it is fetched again on each expand.
                if (dailyCostGroups.get(groupPosition).getLists() == null)
                    loadDetail(dailyCostGroups.get(groupPosition).getChgDTime(), groupPosition);
            }
        });

        loadMore_mzDialyCost.setOnLoadMoreListener(new LoadMoreExpandableListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // More pages remain while the server's total exceeds the groups shown. ++pageIndex
                // stores the next page number before it is requested; otherwise the list's loading
                // state is ended.
                if (totalRecord > costAdapter.getGroupCount()) {
                    loadSummary(++pageIndex);
                }
                else
                    loadMore_mzDialyCost.finishLoadMore();
            }
        });

        loadMore_mzDialyCost.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Child 0 is the header row and opens no dialog. Returning false leaves that click
                // to the list's default handling.
                if (childPosition == 0)
                    return false;
                LayoutInflater inflater = LayoutInflater.from(ThisApp.currentActivity);
                View view = inflater.inflate(R.layout.dialog_dialy_cost_item,null);

                TextView textItemName = (TextView) view.findViewById(R.id.textItemName);
                TextView textItemUnit = (TextView) view.findViewById(R.id.textItemUnit);
                TextView textChgCount = (TextView) view.findViewById(R.id.textChgCount);
                TextView textChgPrice = (TextView) view.findViewById(R.id.textChgPrice);
                TextView textChgSum = (TextView) view.findViewById(R.id.textChgSum);
                final ImageButton btnClose = (ImageButton) view.findViewById(R.id.btnClose);

                // Item rows are offset by one because of the header. For example, child 3 shows
                // list entry 2.
                MzDailyCostDetailList details = dailyCostGroups.get(groupPosition).getLists().get(childPosition - 1);
                textItemName.setText(details.getItemName());
                textItemUnit.setText(details.getItemUnit());
                textChgCount.setText(details.getChgCount());
                textChgPrice.setText(details.getChgPrice());
                textChgSum.setText(details.getChgSum());

                // show() builds and displays the dialog in one step. The close button needs the
                // returned instance to dismiss it.
                final AlertDialog itemDialog = new AlertDialog.Builder(ThisApp.currentActivity)
                        .setView(view)
                        .show();//创建dialog
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemDialog.dismiss();
                    }
                });

                // Returning true marks the item click as handled.
                return true;
            }
        });
    }

    /**
     * Each date field opens the picker seeded with its current text. A pick is accepted only if
     * begin stays no later than end, and the check is skipped when the other field is blank.
     * Picking a begin day after the end day shows a toast and leaves the field unchanged.
     */
    private void initDatePickers() {
        // 开始日期
        textBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper(context, new com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View trigger) {
                        // 检测开始时间没有晚于结束时间。
                        String endDate = CommonUtils.getTrimmedViewText(textEndDate);
                        // The end text is parsed as yyyy-MM-dd, the same format the fields are
                        // filled with. A begin date equal to the end passes, because after() is
                        // strict.
                        if (!StringUtils.isBlank(endDate) && date.after(DateParser.parse(endDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                            CommonUtils.showToast(context, "开始时间不能晚于结束时间");
                        } else {
                            textBeginDate.setText(CommonUtils.formatDate(date));
                        }
                    }
                }).showPicker(CommonUtils.getTrimmedViewText(textBeginDate));
            }
        });
        // 结束日期
        textEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper(context, new com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View trigger) {
                        // 检测开始时间没有晚于结束时间。
                        String beginDate = CommonUtils.getTrimmedViewText(textBeginDate);
                        // before() is strict, so an end date on the same day as the begin date is
                        // accepted.
                        if (!StringUtils.isBlank(beginDate) && date.before(DateParser.parse(beginDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())))) {
                            CommonUtils.showToast(context, "结束时间不能早于开始时间");
                        } else {
                            textEndDate.setText(CommonUtils.formatDate(date));
                        }
                    }
                }).showPicker(CommonUtils.getTrimmedViewText(textEndDate));
            }
        });
    }

    /**
     * Posts the card, hospital id, date range and the given page to SearchMzDailyCostSum. On a
     * successful reply, each summary row becomes a day group.
     */
    public void loadSummary(int pageNo) {

        Map<String, Object> params = new HashMap<>();
        
        // The dates are sent as the trimmed field text, not as parsed dates.
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("UserCardId", userCardId);
        params.put("HospId", hospId);
        params.put("StartDate", CommonUtils.getTrimmedText(textBeginDate));
        params.put("EndDate", CommonUtils.getTrimmedText(textEndDate));
        params.put("PageIndex", pageNo);
        params.put("PageSize", pageSize);

        // The request is turned into a string and sent as the single form field requestData.
        RequestBase request = ThisApp.buildRequest("SearchMzDailyCostSum", params);
        JLog.d(request.toString());
        // The progress dialog is dismissed on both the error path and the response path.
        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                this.handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                Toast.makeText(ThisApp.currentActivity, "查询失败:" + getString(R.string.service_access_exception), Toast.LENGTH_LONG).show();
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.d(response);
                Gson gson = new Gson();
                ResponseMzDailyCostSumApi mzDailyCostSumApi = gson.fromJson(response,ResponseMzDailyCostSumApi.class);
                try {
                    // Code 1 counts as success. Any other code shows the server's message in a
                    // toast.
                    if (mzDailyCostSumApi.getCode() == 1) {
                        totalRecord = mzDailyCostSumApi.getData().getRecord();// 总条数

                        // This reads the pageIndex field, not pageNo. Old groups are dropped only
                        // while the field is 1, so later pages append.
                        if (pageIndex == 1){
                            dailyCostGroups.clear();
                        }
                        // 若有数据
                        if(mzDailyCostSumApi.getData().getRecord() > 0){
                            for (MzDailyCostSumList mzDailyCostSum : mzDailyCostSumApi.getData().getList()){
                                MzDailyCostList mzDailyCostList = new MzDailyCostList();
                                mzDailyCostList.setChgDTime(mzDailyCostSum.getChgDay());
                                // The day's sum is stored in the group's itemName, and
                                // getGroupView shows it with a currency suffix.
                                mzDailyCostList.setItemName(mzDailyCostSum.getChgSum());
                                dailyCostGroups.add(mzDailyCostList);
                            }
                        }

                        // A new adapter is attached after each page. It reads dailyCostGroups
                        // directly, so it shows every group loaded so far.
                        costAdapter = new DailyCostAdapter(context);

                        loadMore_mzDialyCost.setAdapter(costAdapter);//适配器

                        // When the total equals pageSize, the list is marked as able to load more.
                        // Otherwise this page's rows and the page size go to setLoadMoreData.
                        if (totalRecord == pageSize) {
                            loadMore_mzDialyCost.markLoadMoreAvailable();
                        } else {
                            loadMore_mzDialyCost.setLoadMoreData(mzDailyCostSumApi.getData().getList(), pageSize);
                        }
                    }
                    else {
                        Toast.makeText(ThisApp.currentActivity, mzDailyCostSumApi.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exp) {
                    JLog.e("异常，服务端返回："+exp);
                    Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Requests every charge item for one day by sending that day as both start and end, with page
     * 1 and a page size of 10000. The items are then stored in group groupPos.
     */
    public void loadDetail (String startDate,int groupPos){

        Map<String, Object> params = new HashMap<>();

        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("UserCardId", userCardId);
        params.put("HospId", hospId);
        params.put("StartDate", startDate);
        params.put("EndDate", startDate);
        params.put("PageIndex", 1);
        params.put("PageSize", 10000);

        RequestBase request = ThisApp.buildRequest("SearchMzDailyCostDetail", params);
        JLog.d(request.toString());
        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                this.handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                Toast.makeText(ThisApp.currentActivity, "查询失败:" + getString(R.string.service_access_exception), Toast.LENGTH_LONG).show();
            }

            public void handleResponse(String response) {
                ProgressDialogHelper.dismiss();
                JLog.d(response);
                Gson gson = new Gson();
                ResponseMzDailyCostDetailApi mzDailyCostDetailApi = gson.fromJson(response, ResponseMzDailyCostDetailApi.class);
                try {
                    if (mzDailyCostDetailApi.getCode() == 1) {
                        // Zero records leave the group's list null, so the group shows no children
                        // and the next expand tries again.
                        if(mzDailyCostDetailApi.getData().getRecord() > 0) {
                            // dayDetails is cleared before it is filled, so only this day's items
                            // are passed on.
                            dayDetails.clear();
                            dayDetails.addAll(mzDailyCostDetailApi.getData().getList());
                            setGroupDetails(groupPos, dayDetails);
                            costAdapter.notifyDataSetChanged();
                        }
                        else{
                            Toast.makeText(ThisApp.currentActivity, "无数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(ThisApp.currentActivity, mzDailyCostDetailApi.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception exp) {
                    JLog.e("异常，服务端返回："+exp);
                    Toast.makeText(ThisApp.currentActivity, getString(R.string.service_access_exception), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Expandable adapter over dailyCostGroups. Each group is a day, and each loaded group has one
     * header child followed by one child per charge item.
     */
    private  class DailyCostAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        public DailyCostAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getGroupCount() {
            return dailyCostGroups.size();
        }

        // 第一个子项是表头，所以子项数为明细数加一
        @Override
        public int getChildrenCount(int groupPosition) {
            // For example, a day with 4 items has 5 children, and a day not yet loaded has none.
            return dailyCostGroups.get(groupPosition).getLists() == null ? 0 :
                    dailyCostGroups.get(groupPosition).getLists().size()+1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return dailyCostGroups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns null for the header position and for groups not yet loaded.
            return  dailyCostGroups.get(groupPosition).getLists() == null || childPosition == 0 ? null :
            dailyCostGroups.get(groupPosition).getLists().get(childPosition - 1);
        }

        @Override
        public long getGroupId(int groupPosition) {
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
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {
            // Recycled views are reused, so every text and icon below is set again on each call.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_mz_daily_cost_item,null);
            }

            TextView mzDailyCostTime = (TextView)convertView.findViewById(R.id.text_mzDailyCostSumTime);
            TextView mzDailyCostSum = (TextView)convertView.findViewById(R.id.text_mzDailyCostSum);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.image_mzDailyCostSum);

            mzDailyCostTime.setText(dailyCostGroups.get(groupPosition).getChgDTime());
            mzDailyCostSum.setText(dailyCostGroups.get(groupPosition).getItemName()+"元");
            // The icon starts as the up image and switches to the down image for a collapsed
            // group.
            imageView.setImageResource(R.mipmap.mz_daily_cost_up);

            if (!isExpanded)
                imageView.setImageResource(R.mipmap.mz_daily_cost_down);

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {

            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_mz_daily_cost_child_item,null);
            }
            TextView mzDailyCostChildPro = (TextView)convertView.findViewById(R.id.text_mzDailyCostChildPro);
            TextView mzDailyCostChildSum = (TextView)convertView.findViewById(R.id.text_mzDailyCostChildSum);

            MzDailyCostList details = dailyCostGroups.get(groupPosition);
            // Header and item rows share one layout, so both branches set text and color.
            // Otherwise a recycled header could leave black text on an item row.
            if (childPosition == 0) {
                mzDailyCostChildPro.setText("收费项目");
                mzDailyCostChildPro.setTextColor(Color.BLACK);
                mzDailyCostChildSum.setText("费用(元)");
                mzDailyCostChildSum.setTextColor(Color.BLACK);
            }
            else {
                mzDailyCostChildPro.setText(details.getLists().get(childPosition-1).getItemName());
                mzDailyCostChildSum.setText(details.getLists().get(childPosition-1).getChgSum());
                mzDailyCostChildPro.setTextColor(Color.GRAY);
                mzDailyCostChildSum.setTextColor(Color.GRAY);
            }

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to receive taps on item
            // rows.
            return true;
        }
    }

    /**
     * Copies each detail into a new object with its seven fields, stores the copies as the group's
     * list and refreshes the adapter. Because of the copies, the group does not depend on the
     * shared dayDetails buffer, which is cleared on the next reply.
     */
    private void setGroupDetails(int index, List<MzDailyCostDetailList> details) {

        // 构建二级列表模型
        List<MzDailyCostDetailList> adDetails = new ArrayList<>();
        MzDailyCostDetailList detailsMap = new MzDailyCostDetailList();

        for (MzDailyCostDetailList detailInfo : details) {
            MzDailyCostDetailList dm = new MzDailyCostDetailList();
            dm.setItemName(detailInfo.getItemName());
            dm.setChgDTime(detailInfo.getChgDTime());
            dm.setChgCount(detailInfo.getChgCount());
            dm.setChgPrice(detailInfo.getChgPrice());
            dm.setChgSum(detailInfo.getChgSum());
            dm.setItemSpec(detailInfo.getItemSpec());
            dm.setItemUnit(detailInfo.getItemUnit());
            adDetails.add(dm);
        }

        // 设置到当前的每日消费总额的组
        dailyCostGroups.get(index).setLists(null);
        dailyCostGroups.get(index).setLists(adDetails);

        costAdapter.notifyDataSetChanged();
    }
}
