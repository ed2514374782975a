/*
 * Shows the user's reports of two kinds, Lis and Pacs, for a chosen card and date range, fetches
 * them page by page from the server and opens a detail screen for a tapped row. onCreate fills
 * card and adapter state in initData, then initViews wires the widgets and, when a card is already
 * known, loads the first page of both kinds. Each kind keeps its own page index, server record
 * count and adapter, and reportType picks which set the search button, load-more and row clicks
 * use. Both loaders post a request built by ThisApp.buildRequest, parse the JSON reply with Gson,
 * put a column-title header row first on page 1 and step the page index back on any failure.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.DateParser;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseLisListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponsePacsListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.LisList;
import com.elsaria.wsmobilehosp.logic.model.PacsList;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;

/**
 * 门诊报告查询
 */
public class QuertReportMzActivity extends BaseActivity {
    @Bind(R.id.toolbarQueryReportMz)
    Toolbar toolbarQueryReportMz;
    @Bind(R.id.spinnerCard)
    Spinner spinnerCard;
    @Bind(R.id.textBeginDate)
    TextView textBeginDate;
    @Bind(R.id.textEndDate)
    TextView textEndDate;
    @Bind(R.id.btnSearch)
    ImageButton btnSearch;
    @Bind(R.id.radioBtnLis)
    RadioButton radioBtnLis;
    @Bind(R.id.radioBtnPacs)
    RadioButton radioBtnPacs;
    @Bind(R.id.radioGroupReport)
    RadioGroup radioGroupReport;
    @Bind(R.id.listViewReport)
    LoadMoreListView listViewReport;

    @Bind(R.id.textFromTo)
    TextView textFromTo;
    /**
     * cardNames and cards stay index-aligned, so a spinner position selects the matching Card.
     * With several cards both lists start with an entry for the all-cards choice.
     */
    private List<String> cardNames = new ArrayList<>();
    private List<Card> cards = new ArrayList<>();
    private ArrayAdapter<String> spinnerAdapter;
    private String startDate; // 查询起始日期
    private String endDate;
    private AppCompatActivity activity;
    private String selectedMzCard = ""; // 选中的门诊卡号
    /**
     * A blank userCardId means no card is chosen; the search button and the first load both refuse
     * to query until it is set. selectedMzCard is only passed on to the Lis detail screen.
     */
    private String userCardId = "";
    /**
     * Paging state is kept separately for each report kind, so switching tabs keeps the other
     * list's position. Page numbers start at 1, and initData fixes pageSize at 10.
     */
    private int lisPageIndex;
    private int pacsPageIndex;
    private int pageSize;
    /**
     * Total record counts from the latest successful reply; load-more compares them with the rows
     * shown to decide whether another page exists.
     */
    private int lisRecordCount;
    private int pacsRecordCount;
    /**
     * Both adapters use the same row layout and are swapped onto the single list view according to
     * reportType.
     */
    private CommonAdapter<LisList> lisAdapter;
    private CommonAdapter<PacsList> pacsAdapter;
    private int reportType; // 0: Lis 报告, 1: Pacs 报告
    private boolean queried = false; // 是否执行了查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quert_report_mz);
        // activity must be set before initData, because the adapters are built with it as their
        // Context.
        activity = this;
        // Binding must come before initViews, which uses every bound view.
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * Copies the card list from the user manager, builds the spinner labels, creates both row
     * adapters and sets the default dates, page indexes and report type. It touches no views, so
     * it can run before initViews.
     */
    private void initData() {
        cards.clear();
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());
        // A single card is selected up front so the screen can load at once. With any other count,
        // userCardId keeps its initial blank value until the spinner reports a pick.
        if (cards.size() == 1) {
            userCardId = cards.get(0).getUserCardId();
            cardNames.add(cards.get(0).getMzCard() + "(" + cards.get(0).getPatName() + ")");
        } else {
            cardNames.add("全部就诊卡");
            for (Card card : cards) {
                cardNames.add(card.getMzCard() + "(" + card.getPatName() + ")");
            }
            // A placeholder Card takes index 0 to line up with the all-cards label, so the spinner
            // position can index cards directly.
            cards.add(0, new Card());
        }

        lisRecordCount = 0;
        // Each adapter formats rows through its own helper and fills the imgItem, textItemName and
        // textItemTime views of the shared item layout.
        lisAdapter = new CommonAdapter<LisList>(activity, R.layout.layout_item_report) {
            @Override
            protected void convert(ViewHolder holder, LisList item) {
                convertLis(holder, item);
            }

            protected void convertLis(ViewHolder holder, LisList item) {
                // Position 0 is treated as the header row that loadLisReports puts first on page
                // 1, so it gets no status icon. Other rows show the green icon when getIsOk is "Y"
                // in any letter case, and the red one otherwise.
                if (holder.getPosition() == 0) {
                    holder.getView(R.id.imgItem).setVisibility(View.GONE);
                    holder.setText(R.id.textItemName, item.getRptItemBig())
                            .setText(R.id.textItemTime, item.getRptDate());
                } else {
                    holder.setImageResource(R.id.imgItem,
                                    "Y".equalsIgnoreCase(item.getIsOk()) ? R.mipmap.ic_report_green : R.mipmap.ic_report_red)
                            .setText(R.id.textItemName, item.getRptItemBig())
                            .setText(R.id.textItemTime, item.getRptDate());
                }
            }
        };

        pacsRecordCount = 0;
        pacsAdapter = new CommonAdapter<PacsList>(activity, R.layout.layout_item_report) {
            @Override
            protected void convert(ViewHolder holder, PacsList item) {
                convertPacs(holder, item);

            }

            protected void convertPacs(ViewHolder holder, PacsList item) {
                // Pacs rows never show the icon, whether header or not; they show only the check
                // item and the report date-time.
                holder.getView(R.id.imgItem).setVisibility(View.GONE);
                holder.setText(R.id.textItemName, item.getCheckItem())
                        .setText(R.id.textItemTime, item.getRptDateTime());

            }
        };
        // The fields and the date text views are computed with the same shift arguments (MONTH -1,
        // DAY +1), so the first automatic load uses the range the screen shows.
        Date today = new Date();
        startDate = StringUtils.shiftDateFrom(today, "yyyy-MM-dd", "MONTH", -1);
        endDate = StringUtils.shiftDateFrom(today, "yyyy-MM-dd", "DAY", 1);
        lisPageIndex = 1;
        pacsPageIndex = 1;
        pageSize = 10;
        reportType = 0; // 默认查看Lis报告
    }

    /**
     * Wires the toolbar, card spinner, date pickers, search button, report-type radio group and
     * list callbacks, then starts the first load. It relies on initData having filled cardNames,
     * the adapters and the dates.
     */
    private void initViews() {
        toolbarQueryReportMz.setNavigationIcon(R.drawable.btn_back);
        toolbarQueryReportMz.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The spinner adapter wraps cardNames, so its positions match the order of cards.
        spinnerAdapter = new ArrayAdapter<>(this,  R.layout.simple_text, cardNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerCard.setAdapter(spinnerAdapter);
        spinnerCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both values come from the same index in cards; at index 0 with several cards
                // they come from the placeholder Card.
                selectedMzCard = cards.get(position).getMzCard();
                userCardId = cards.get(position).getUserCardId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        textBeginDate.setText(StringUtils.shiftDate("yyyy-MM-dd", "MONTH", -1));
        textBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper pickerHelper = new DatePickerHelper(activity, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View clickedView) {
                        // The picked start date is checked against the end date text; a start
                        // later than the end gives a toast and leaves the text unchanged. The same
                        // day as the end passes because after is strict, and a blank end text
                        // skips the check.
                        String endDateString = CommonUtils.getTrimmedViewText(textEndDate);
                        if (!StringUtils.isBlank(endDateString)) {
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date endDate = DateParser.parse(endDateString, fmt);
                            if (date.after(endDate)) {
                                CommonUtils.showToast(activity, "开始时间不能晚于结束时间");
                                return;
                            }
                        }
                        textBeginDate.setText(CommonUtils.formatDate(date));
                    }
                });
                // The picker opens on the date currently shown in the field.
                pickerHelper.showPicker(CommonUtils.getTrimmedViewText(textBeginDate));
            }
        });
        textEndDate.setText(StringUtils.shiftDate("yyyy-MM-dd", "DAY", 1));
        textEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper pickerHelper = new DatePickerHelper(activity, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View clickedView) {
                        // Mirrors the start picker's check: an end earlier than the start is
                        // rejected, an equal day passes, and a blank start text skips the check.
                        String beginDateString = CommonUtils.getTrimmedViewText(textBeginDate);
                        if (!StringUtils.isBlank(beginDateString)) {
                            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                            Date beginDate = DateParser.parse(beginDateString, fmt);
                            if (date.before(beginDate)) {
                                CommonUtils.showToast(activity, "结束时间不能早于开始时间");
                                return;
                            }
                        }
                        textEndDate.setText(CommonUtils.formatDate(date));
                    }
                });
                pickerHelper.showPicker(CommonUtils.getTrimmedViewText(textEndDate));
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are re-read from the text views so the query uses what the user picked
                // rather than the values set in initData.
                if (StringUtils.isBlank(userCardId)) {
                    CommonUtils.showToast(activity, "请先选择一张就诊卡");
                } else {
                    startDate = CommonUtils.getTrimmedViewText(textBeginDate);
                    endDate = CommonUtils.getTrimmedViewText(textEndDate);
                    // Only the visible kind is reloaded from page 1; the other list keeps its old
                    // results until the user switches tab.
                    switch (reportType) {
                        case 0:
                            lisPageIndex = 1;
                            loadLisReports();
                            break;
                        case 1:
                            pacsPageIndex = 1;
                            loadPacsReports();
                            break;
                    }
                    // queried records that new search criteria exist, so the next tab switch
                    // reloads the other kind with them.
                    queried = true;
                }
            }
        });

        listViewReport.setDrawingCacheEnabled(true);
        // The Lis adapter is attached first, matching the reportType of 0 set in initData.
        listViewReport.setAdapter(lisAdapter);

        radioGroupReport.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioBtnLis:
                        // After a search, the first switch to either tab reloads that kind from
                        // page 1 with the search's dates and then clears queried. Later switches
                        // only swap adapters and show the results already held.
                        if (queried) {
                            lisPageIndex = 1;
                            loadLisReports();
                            queried = false;
                        }
                        // Each loader fills its own adapter whatever reportType is, so setting it
                        // after the call does not change which list the reply fills.
                        reportType = 0;
                        listViewReport.setAdapter(lisAdapter);
                        break;
                    case R.id.radioBtnPacs:
                        if (queried) {
                            pacsPageIndex = 1;
                            loadPacsReports();
                            queried = false;
                        }
                        reportType = 1;
                        listViewReport.setAdapter(pacsAdapter);
                        break;
                }
            }
        });

        listViewReport.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                switch (reportType) {
                    case 0:
                        // The next page is requested only while fewer report rows (header row
                        // excluded) are shown than the server's total record count.
                        if (lisAdapter.getCount() - 1 < lisRecordCount) {
                            lisPageIndex++;
                            loadLisReports();
                        }
                        break;
                    case 1:
                        // Same rule as the Lis case. Example with 25 records and page size 10:
                        // after page 1 the adapter holds 11 rows (header plus 10), 10 < 25 so page
                        // 2 is requested; after page 3 it holds 26, 25 < 25 fails and paging
                        // stops.
                        if (pacsAdapter.getCount() - 1 < pacsRecordCount) {
                            pacsPageIndex++;
                            loadPacsReports();
                        }
                        break;
                }


            }
        });
        listViewReport.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) { // ListView 加载时加头记录了
                    Intent intent = new Intent();
                    Bundle bunde = new Bundle();
                    // Each kind opens its own detail screen with the row's hospital id and report
                    // number plus kind-specific fields. The Lis screen also receives the card
                    // number picked in the spinner and an MzFlag of "0".
                    switch (reportType) {
                        case 0:
                            intent.setClass(activity,
                                    ReportDetailLisActivity.class);
                            bunde.putString("LisType", lisAdapter.getItem(position).getLisType());
                            bunde.putString("HospId", lisAdapter.getItem(position).getHospId());
                            bunde.putString("MzZyPatId", selectedMzCard);
                            bunde.putString("MzFlag", "0");
                            bunde.putString("RptNo", lisAdapter.getItem(position).getRptNo());
                            bunde.putString("RptItem", lisAdapter.getItem(position).getRptItemBig());
                            intent.putExtras(bunde);
                            activity.startActivity(intent);
                            break;
                        case 1:
                            intent.setClass(activity,
                                    ReportDetailPacsActivity.class);
                            bunde.putString("HospId", pacsAdapter.getItem(position).getHospId());
                            bunde.putString("RptNo", pacsAdapter.getItem(position).getRptNo());
                            bunde.putString("CheckItem", pacsAdapter.getItem(position).getCheckItem());
                            intent.putExtras(bunde);
                            activity.startActivity(intent);
                            break;
                    }
                }
            }
        });

        // userCardId is still blank here unless initData found exactly one card with an id, so the
        // list only shows its empty state. Otherwise both kinds load their first page now, and
        // each tab has data before any search.
        if (StringUtils.isBlank(userCardId)) {
            listViewReport.showEmptyState();
        } else {
            loadLisReports();
            loadPacsReports();
        }
    }

    /**
     * Requests one page of Lis reports for userCardId between startDate and endDate, using
     * lisPageIndex and pageSize. A successful reply updates lisRecordCount and either replaces the
     * list (page 1) or appends to it. Every failure path dismisses the progress dialog and steps
     * the page index back.
     */
    private void loadLisReports() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("UserId", ThisApp.userInfo.getUserId());
        requestData.put("UserCardId", userCardId);
        requestData.put("StartDate", startDate);
        requestData.put("EndDate", endDate);
        requestData.put("PageIndex", lisPageIndex);
        requestData.put("PageSize", pageSize);
        // The map is wrapped by ThisApp.buildRequest under the operation name GetLisList and sent
        // as the single form field requestData.
        final RequestBase request = ThisApp.buildRequest("GetLisList", requestData);
        // The dialog is dismissed at the start of every callback path, whether error, success or
        // parse failure.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        listViewReport.finishLoading();
                        // A failed page n above 1 drops the index back to n-1, so the next
                        // load-more requests page n again; page 1 stays 1 and never reaches 0.
                        lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex; // 恢复页号到当前成功的页数
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseLisListApi responseLis = gson.fromJson(response, ResponseLisListApi.class);
                            // A code of 1 is the only success case; any other code shows the
                            // server's message as a toast.
                            if (responseLis.getCode() == 1) {
                                lisRecordCount = responseLis.getData().getRecord();
                                List<LisList> reports = responseLis.getData().getList();
                                // Page 1 means a fresh query: the header row of column titles goes
                                // in front only when records exist, the old rows are removed, and
                                // the list's paging state is reset before the new rows are added.
                                if (lisPageIndex == 1) {
                                    if (lisRecordCount > 0) {
                                        LisList header = new LisList();
                                        header.setRptItemBig(getString(R.string.report_column_item));
                                        header.setRptDate(getString(R.string.report_column_date));
                                        reports.add(0, header);
                                    }
                                    lisAdapter.clear();
                                    listViewReport.resetState();
                                }
                                lisAdapter.addAll(reports);
                                // The list view is given the server total and the header row so it
                                // knows when paging is done.
                                listViewReport.setTotalCount(lisRecordCount + 1);
                            } else {
                                // Rolls back the same way as onError, so a rejected page can be
                                // requested again.
                                lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex;
                                JLog.e(getString(R.string.service_exception_return) + responseLis.getMsg());
                                CommonUtils.showToast(activity, responseLis.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors land here, including a reply whose data part is absent,
                            // and roll the page index back just as a network error does.
                            lisPageIndex = lisPageIndex == 1 ? lisPageIndex : --lisPageIndex;
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Pacs counterpart of loadLisReports, using pacsPageIndex, pacsRecordCount, pacsAdapter and
     * the GetPacsList operation. Its header row uses a different title string for the item column.
     */
    private void loadPacsReports() {
        Map<String, Object> requestData = new HashMap<>();
        requestData.put("UserId", ThisApp.userInfo.getUserId());
        requestData.put("UserCardId", userCardId);
        requestData.put("StartDate", startDate);
        requestData.put("EndDate", endDate);
        requestData.put("PageIndex", pacsPageIndex);
        requestData.put("PageSize", pageSize);
        final RequestBase request = ThisApp.buildRequest("GetPacsList", requestData);
        JLog.i("---->" + request.toString());
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        listViewReport.finishLoading();
                        // Same rollback as the Lis loader: a failed page n above 1 returns the
                        // index to n-1.
                        pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex; // 恢复页号到当前成功的页数
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    public void handleResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponsePacsListApi responsePacs = gson.fromJson(response, ResponsePacsListApi.class);
                            if (responsePacs.getCode() == 1) {
                                pacsRecordCount = responsePacs.getData().getRecord();
                                List<PacsList> reports = responsePacs.getData().getList();
                                // As in the Lis loader, page 1 replaces the list and adds the
                                // header only when the server reports records.
                                if (pacsPageIndex == 1) {
                                    if (pacsRecordCount > 0) {
                                        PacsList header = new PacsList();
                                        header.setCheckItem(getString(R.string.report_column_item2));
                                        header.setRptDateTime(getString(R.string.report_column_date));
                                        reports.add(0, header);
                                    }
                                    pacsAdapter.clear();
                                    listViewReport.resetState();
                                }
                                pacsAdapter.addAll(reports);
                                // The extra 1 counts the header row, as in the Lis loader.
                                listViewReport.setTotalCount(pacsRecordCount + 1);
                            } else {
                                pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex;
                                JLog.e(getString(R.string.service_exception_return) + responsePacs.getMsg());
                                CommonUtils.showToast(activity, responsePacs.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse failures roll the Pacs page index back just as a network error
                            // does.
                            pacsPageIndex = pacsPageIndex == 1 ? pacsPageIndex : --pacsPageIndex;
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
