/*
 * Shows the clinic calling queue for the user's visit cards, either for one chosen card or for all
 * of them. onCreate binds the views, then loadCards fills the spinner labels and the list adapter,
 * and initViews wires the spinner, the pull-to-refresh frame and the list. Choosing a spinner
 * entry sets userCardId, and a pull-to-refresh also calls loadQueueList. loadQueueList posts a
 * GetHisQueryList request with that id. Its callback either fills the queue list or shows the
 * no-data layout. loadCards must run before initViews, because initViews hands both adapters to
 * their views.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseQueueListApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.QueueModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 叫诊信息
 */
public class QueueJZActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.spinner)
    Spinner spinner;
    @Bind(R.id.layoutNoData)
    LinearLayout layoutNoData;
    @Bind(R.id.layoutAppointInfo)
    LinearLayout layoutAppointInfo;
    @Bind(R.id.rotate_header_list_view_frame)
    PtrClassicFrameLayout mPtrFrame;
    @Bind(R.id.listView)
    ListView listView;

    private AppCompatActivity activity;
    /**
     * Spinner labels: index 0 is the query-all entry, and each later index holds one card from the
     * card list.
     */
    private List<String> cardNames = new ArrayList<>();// 就诊卡名称
    /**
     * After loadCards, index 0 holds an empty placeholder Card, so a spinner position can index
     * this list directly.
     */
    private List<Card> cards = new ArrayList<>();
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * Sent as UserCardId. It is the empty string when the query-all entry is chosen and stays null
     * until a selection is made.
     */
    private String userCardId;// 就诊者卡编号
    private CommonAdapter<QueueModel> queueAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_queue_jz);
        activity = this;
        ButterKnife.bind(this);

        loadCards();
        initViews();
    }

    /**
     * Only cards is cleared here, not cardNames, so the labels stay in step with the cards only if
     * this runs once per activity, as it does from onCreate.
     */
    private void loadCards() {
        cards.clear();
        cards.addAll(UserInfoManagerNew.getInstance().getmCardList());
        cardNames.add("查询全部");
        if (cards != null && cards.size() > 0) {
            for (Card each : cards) {
                // Label is the card number followed by the patient name in brackets, matching the
                // order of cards before the placeholder is inserted.
                cardNames.add(each.getMzCard() + "(" + each.getPatName() + ")");
            }
        }
        // Inserting the placeholder after the labels are built shifts every card up by one, giving
        // card i the spinner position i+1, next to its label.
        cards.add(0, new Card());

        spinnerAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, cardNames);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        queueAdapter = new CommonAdapter<QueueModel>(activity, R.layout.layout_item_queue) {
            @Override
            protected void convert(ViewHolder holder, QueueModel item) {
                bindQueueItem(holder, item);
            }

            /**
             * 绑定队列信息
             *
             * @param holder
             * @param queueModel
             */
            protected void bindQueueItem(ViewHolder holder, QueueModel queueModel) {
                String prepPatQueenNo = "";// 排队队列
                // getPrePatCount picks how many waiting numbers to join. For a count of 2 with
                // numbers 5 and 6 the text is "5号、6号". Any count other than 1, 2 or 3 leaves the
                // string empty, which is shown below as the nobody-preparing message.
                switch (queueModel.getPrePatCount()) {
                    case 1:
                        prepPatQueenNo =queueModel.getQueryNo1() + "号";
                        break;
                    case 2:
                        prepPatQueenNo = queueModel.getQueryNo1() + "号、" + queueModel.getQueryNo2() + "号";
                        break;
                    case 3:
                        prepPatQueenNo = queueModel.getQueryNo1() + "号、" + queueModel.getQueryNo2() + "号、" + queueModel.getQueryNo3() + "号";
                        break;
                }

                // The rows fall back to a fixed message when no number is currently being seen or
                // none is waiting.
                holder.setText(R.id.textDeptName, queueModel.getDeptName())
                        .setText(R.id.textClinDate, queueModel.getClinDate())
                        .setText(R.id.textQueryNoMy, queueModel.getQueryNoMy() + "号")
                        .setText(R.id.textDoctName, queueModel.getDoctName())
                        .setText(R.id.textQueryNoNow, StringUtils.isBlank(queueModel.getQueryNoNow()) ? "当前无人正在就诊" : queueModel.getQueryNoNow() + "号")
                        .setText(R.id.textQueryNo, StringUtils.isBlank(prepPatQueenNo) ? "当前无人正在准备" : prepPatQueenNo)
                        .setOnClickListener(R.id.btnRefresh, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
            }
        };
    }

    private void initViews() {
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the query-all entry; sending an empty card id asks for every card.
                if (position == 0) {
                    userCardId = "";
                } else {
                    // Valid because of the placeholder at cards index 0, which keeps positions
                    // aligned with cardNames.
                    userCardId = cards.get(position).getUserCardId();
                }
                loadQueueList();// 查询
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The header resists the pull by a factor of 1.7 and must be pulled to 1.2 times its
        // height to trigger. With pull-to-refresh off, the refresh starts on release rather than
        // while pulling. The header is kept visible until refreshComplete is called in the request
        // callbacks.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadQueueList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows the pull only when the list content can move down, meaning it is scrolled
                // to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        listView.setDrawingCacheEnabled(true);
        listView.setAdapter(queueAdapter);

        // At this point userCardId has not been assigned by the code above, so this branch loads
        // only if an id is already present. Otherwise loading waits for a spinner selection or a
        // pull.
        if (!StringUtils.isBlank(userCardId)) {
            loadQueueList();// 查询
        }
    }

    /**
     * 加载叫诊列表数据
     */
    private void loadQueueList() {
        // The request carries the user id, the card id chosen through the spinner (empty for all
        // cards) and a fixed TypeCode.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("UserId", ThisApp.userInfo.getUserId());
        paraMap.put("UserCardId", userCardId);
        paraMap.put("TypeCode", "1");
        RequestBase requestBase = ThisApp.buildRequest("GetHisQueryList", paraMap);// 构建调用请求
        // The progress dialog opened here is dismissed in both onError and parseQueueResponse, so
        // every path of the request closes it.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        // Posts the built request as a single requestData form field to the server URL. The
        // callback then receives either an error or the response string.
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(final Call call, final Exception e) {
                        // On a failed call the pull header is closed and the dialog dismissed. The
                        // list area is hidden, the no-data layout is shown, and a timeout message
                        // is displayed.
                        mPtrFrame.refreshComplete();
                        ProgressDialogHelper.dismiss();
                        layoutAppointInfo.setVisibility(View.GONE);
                        layoutNoData.setVisibility(View.VISIBLE);
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(final String response) {
                        parseQueueResponse(response);
                    }

                    /**
                     * 解析我的叫诊列表数据
                     *
                     * @param response
                     */
                    public void parseQueueResponse(String response) {
                        // Closing the header and dialog before parsing means they are closed even
                        // when parsing throws.
                        mPtrFrame.refreshComplete();
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            Gson gson = new Gson();
                            ResponseQueueListApi queueListApi = gson.fromJson(response, ResponseQueueListApi.class);
                            // Code 1 is treated as success. Any other code shows the server's
                            // message and leaves the current list and layout visibility unchanged.
                            if (queueListApi.getCode() == 1) {
                                if (queueListApi.getData().size() > 0) {
                                    layoutAppointInfo.setVisibility(View.VISIBLE);
                                    layoutNoData.setVisibility(View.GONE);
                                    queueAdapter.clear();
                                    queueAdapter.addAll(queueListApi.getData());
                                } else {
                                    layoutAppointInfo.setVisibility(View.GONE);
                                    layoutNoData.setVisibility(View.VISIBLE);
                                    queueAdapter.clear();
                                    queueAdapter.notifyDataSetChanged();
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + queueListApi.getMsg());
                                CommonUtils.showToast(activity, queueListApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

}
