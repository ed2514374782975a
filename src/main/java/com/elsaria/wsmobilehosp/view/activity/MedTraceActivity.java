/*
 * Shows a paged list of the user's past outpatient and inpatient visits, filtered by a time range
 * and a visit card picked from two spinners. onCreate binds the views, then setupData builds the
 * card list and adapters and sends the first request, and setupViews wires the spinners and the
 * load-more list. Each spinner change resets to page 1 and calls loadMedTrace, which posts the
 * current filter and page and, in its callback, replaces the list on page 1 or appends to it
 * otherwise. The fields clinTime, userCardId, pageIndex, recordCount and filterGeneration carry
 * state between the listeners and the network callbacks.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseMedTraceApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.MedTraceModel;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class MedTraceActivity extends BaseActivity {
    @Bind(R.id.toolbarMedTrace)
    Toolbar toolbarMedTrace;
    @Bind(R.id.spinnerTime)
    Spinner spinnerTime;
    @Bind(R.id.spinnerUserCard)
    Spinner spinnerUserCard;
    @Bind(R.id.listViewMedTrace)
    LoadMoreListView listViewMedTrace;
    private AppCompatActivity activity;
    /**
     * Kept index-aligned with cardLabels and the card spinner: position 0 holds a placeholder card
     * with an empty UserCardId that matches the first label.
     */
    private List<Card> cards = new ArrayList<>();
    private List<String> cardLabels = new ArrayList<>();
    private String userCardId;
    private String clinTime;
    /**
     * One-based page number; 1 means a fresh query that replaces the list.
     */
    private int pageIndex;
    private int pageSize;
    private ArrayAdapter<String> spinnerAdapter;
    /**
     * Total record count reported by the last successful reply, compared with the adapter's item
     * count to decide whether another page exists.
     */
    private int recordCount;
    private CommonAdapter<MedTraceModel> medTraceAdapter;
    /**
     * Bumped on every page-1 request; callbacks compare it with the value they captured and drop
     * replies that belong to a filter that has since changed.
     */
    private int filterGeneration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_trace);
        activity = this;
        ButterKnife.bind(this);
        setupData();
        setupViews();
    }

    private void setupData() {
        cards.clear();
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());
        // The "all visit cards" label goes first, before the per-card labels, to match the
        // placeholder inserted at index 0 below.
        cardLabels.add("全部就诊卡");
        for (Card card : cards) {
            cardLabels.add(card.getMzCard() + "(" + card.getPatName() + ")");
        }
        Card empty = new Card();
        empty.setUserCardId("");
        // Inserted after the label loop so the placeholder gets no label of its own; with cards A
        // and B this gives labels [all, A, B] and cards [empty, A, B].
        cards.add(0, empty);
        recordCount = 0;
        clinTime = "";
        pageIndex = 1;
        // Five records are requested per page.
        pageSize = 5;

        spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, cardLabels);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        medTraceAdapter = new CommonAdapter<MedTraceModel>(activity, R.layout.layout_item_med_trace) {
            @Override
            protected void convert(ViewHolder viewHolder, MedTraceModel item) {
                bindItem(viewHolder, (MedTraceModel) item);
            }

            protected void bindItem(ViewHolder viewHolder, final MedTraceModel model) {
                String clinTime = model.getClinTime();
                // The year is taken as the first four characters, and month-day as the text after
                // the first slash; if there is no slash, indexOf returns -1 and the whole string
                // is shown.
                viewHolder.setText(R.id.textMonthAndDay, clinTime != null ? clinTime.substring(clinTime.indexOf("/") + 1, clinTime.length()) : "")
                        .setText(R.id.textYear, clinTime != null ? clinTime.substring(0, 4) : "")
                        .setText(R.id.textHospName, model.getHospName())
                        .setText(R.id.textClinDeptName, model.getClinDeptName())
                        .setText(R.id.textDoctName, model.getClinDoctName())
                        .setText(R.id.textClinDoctPost, model.getClinDoctPost())
                        .setText(R.id.textPatInType, "0".equals(model.getPatInType()) ? "门诊" : "1".equals(model.getPatInType()) ? "住院" : "未知")
                        .setOnClickListener(R.id.layoutMedTrace, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // These extra keys must match the ones read in
                                // MedTraceDetailActivity.readIntentExtras.
                                Intent intent = new Intent(context, MedTraceDetailActivity.class);
                                intent.putExtra("HOSPID", model.getHospId());
                                intent.putExtra("MZZYPATID", model.getMzZyPatId());
                                intent.putExtra("MZFLAG", model.getPatInType());
                                intent.putExtra("MZZYTIMES", model.getMzZyTimes());
                                startActivity(intent);
                            }
                        });
            }
        };

        // This first request goes out before any spinner listener is attached, with userCardId
        // still null and clinTime empty.
        loadMedTrace();
    }

    private void setupViews() {
        toolbarMedTrace.setNavigationIcon(R.drawable.btn_back);
        toolbarMedTrace.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        spinnerTime.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 sets clinTime six months back, position 1 one year back, and position
                // 2 clears it; any other position keeps the previous clinTime.
                switch (position) {
                    case 0:
                        clinTime = StringUtils.shiftDate(new Date(), "yyyy-MM-dd", "MONTH", -6);
                        break;
                    case 1:
                        clinTime = StringUtils.shiftDate(new Date(), "yyyy-MM-dd", "YEAR", -1);
                        break;
                    case 2:
                        clinTime = "";
                        break;
                }
                // Resetting to page 1 makes loadMedTrace start a new generation and replace the
                // list instead of appending to it.
                pageIndex = 1;
                loadMedTrace();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerUserCard.setAdapter(spinnerAdapter);
        spinnerUserCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes cards directly, relying on the label alignment; position 0
                // yields the placeholder's empty id.
                userCardId = cards.get(position).getUserCardId();
                pageIndex = 1;
                loadMedTrace();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        listViewMedTrace.setDrawingCacheEnabled(true);
        listViewMedTrace.setAdapter(medTraceAdapter);
        listViewMedTrace.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for more only while fewer items are shown than the server total. For
                // example, with recordCount 12 and pageSize 5, pages 2 and 3 are fetched, and
                // after that the count of 12 stops further requests.
                if (medTraceAdapter.getCount() < recordCount) {
                    pageIndex++;
                    loadMedTrace();
                }
            }
        });
    }

    public void loadMedTrace() {
        // Only page-1 requests start a new generation, so later pages of the same filter stay
        // valid for the current list.
        if (pageIndex == 1) {
            filterGeneration++;
        }
        final int sentGeneration = filterGeneration;
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("UserCardId", userCardId);
        params.put("ClinTime", clinTime);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // The parameters are wrapped by ThisApp.buildRequest and posted as the single form field
        // requestData to ThisApp.serverUrl.
        RequestBase requestBase = ThisApp.buildRequest("GetUserClinList", params);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                // Drops replies to a superseded filter so a slow old response cannot overwrite or
                // append to the current list.
                if (sentGeneration != filterGeneration) {
                    return;
                }
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                // Errors from a superseded filter are ignored so they cannot roll back the
                // pageIndex of the current query.
                if (sentGeneration != filterGeneration) {
                    return;
                }
                // roll back the page that failed to load
                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void parseResponse(final String response) {
                JLog.e(response);
                try {
                    ResponseMedTraceApi responseMedTraceApi = new Gson().fromJson(response, ResponseMedTraceApi.class);
                    // Code 1 is treated as success; any other code shows the server's message and
                    // leaves the list and pageIndex unchanged.
                    if (responseMedTraceApi.getCode() == 1) {
                        recordCount = responseMedTraceApi.getData().getRecord();
                        List<MedTraceModel> medTraceModels = responseMedTraceApi.getData().getList();
                        // Page 1 clears the old items and resets the load-more state before
                        // adding, while later pages append.
                        if (pageIndex == 1) {
                            medTraceAdapter.clear();
                            listViewMedTrace.resetLoadMore();
                        }
                        medTraceAdapter.addAll(medTraceModels);
                        // Passes the server total to the list view for its load-more handling.
                        listViewMedTrace.loadComplete(recordCount);
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseMedTraceApi.getMsg());
                        CommonUtils.showToast(activity, responseMedTraceApi.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                }
            }
        });
    }
}
