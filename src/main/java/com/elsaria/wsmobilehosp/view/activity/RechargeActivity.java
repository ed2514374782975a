/*
 * Lets the user top up an outpatient card (payType "MZ") or an inpatient number (payType "ZY"),
 * ending in a WeChat Pay dialog for the created order. The mode comes from ThisApp.extraInfo
 * ("MZCost"/"ZYCost") or, when that is blank, from spinnerItemName; loadMzCards or loadZyPatNos
 * then fills cardLabels, which spinnerMzCard shows through cardAdapter. Choosing an entry, or the
 * "broadcast.abcpay.data.update" broadcast, fetches the balance for mzCard or zyPatNo plus hospId.
 * btnRecharge validates the amount, re-queries the balance in checkRechargeable and on success
 * calls createCashOrder. payType and hospId are shared state read by these listeners and
 * callbacks.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseCashOrder;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospZyPatNoListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseMzCardBalanceApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.NetworkUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.SignUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.model.Card;
import com.elsaria.wsmobilehosp.logic.model.CashOrder;
import com.elsaria.wsmobilehosp.logic.model.HospZyPatNo;
import com.elsaria.wsmobilehosp.view.ui.dialog.PayDetailFragment;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class RechargeActivity extends BaseActivity {
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.toolbarRecharge)
    Toolbar toolbarRecharge;
    @Bind(R.id.btnToRecord)
    ImageButton btnToRecord;
    @Bind(R.id.textItemName)
    TextView textItemName;
    @Bind(R.id.spinnerItemName)
    Spinner spinnerItemName;
    @Bind(R.id.textCardName)
    TextView textCardName;
    @Bind(R.id.spinnerMzCard)
    Spinner spinnerMzCard;
    @Bind(R.id.textPatName)
    TextView textPatName;
    @Bind(R.id.textLeftMoney)
    TextView textLeftMoney;
    @Bind(R.id.textRechargeMoney)
    EditText textRechargeMoney;
    @Bind(R.id.btnRecharge)
    Button btnRecharge;
    @Bind(R.id.textNotMoney)
    TextView textNotMoney;
    @Bind(R.id.textNeedMoney)
    TextView textNeedMoney;
    /**
     * One adapter over cardLabels serves spinnerMzCard in both modes; its contents are replaced
     * whenever the mode changes, so notifyDataSetChanged has to follow every change to cardLabels.
     */
    private ArrayAdapter<String> cardAdapter;
    /**
     * Spinner labels. In MZ mode each index matches the same index in cardList, in ZY mode the
     * same index in zyPatNoList, because the selection listener reads those lists by spinner
     * position.
     */
    private List<String> cardLabels = new ArrayList<>();
    /**
     * Copied from UserInfoManagerNew on each loadMzCards call; unless there is exactly one card,
     * an empty Card sits at index 0 opposite the "全部就诊卡" label.
     */
    private List<Card> cardList = new ArrayList<>();
    /**
     * Filled from the GetHospZyPatNoList response, with an empty HospZyPatNo at index 0 unless
     * exactly one entry came back.
     */
    private List<HospZyPatNo> zyPatNoList = new ArrayList<>();
    private Context context;
    private String mzCard;// 就诊卡号
    private String zyPatNo;//住院号
    /**
     * Shared by both modes: set from the selected Card or HospZyPatNo and sent as HospId with
     * every balance and order request.
     */
    private String hospId;//  住院卡号和就诊卡号的
    /**
     * Decides which list the card spinner reads, which balance call the broadcast triggers and
     * which balance function checkRechargeable uses; only "MZ" and "ZY" are ever assigned.
     */
    private String payType="MZ";//  支付类型MZ\ZY
    private String text="";
    /**
     * Set per mode from the fixed titles or from the item spinner's text, and passed as the first
     * argument of the pay dialog.
     */
    private String payTitle="";//  显示在支付详情中的内容

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        context = this;
        // Binding must precede setupAdapter and setupListeners, which use the bound views.
        // setupAdapter must also precede setupListeners, because setupListeners may call
        // loadMzCards at once, and that notifies cardAdapter and broadcasts to the receiver
        // registered in setupAdapter.
        ButterKnife.bind(this);
        setupAdapter();
        setupListeners();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one rather than
        // the intent that first created the activity.
        setIntent(intent);
    }

    /**
     * 设置适配器的
     */
    private void setupAdapter() {
        // cardLabels is handed over as the list object itself, so later clear and add calls on it
        // change what the spinner shows once notifyDataSetChanged runs.
        cardAdapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_dropdown_item,
                cardLabels);
        cardAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        //初始化适配器，注册广播对象
        IntentFilter filter = new IntentFilter("broadcast.abcpay.data.update");
        // Registered here and unregistered in onDestroy; loadMzCards and loadZyPatNos send this
        // same action to start the first balance query.
        registerReceiver(dataUpdateReceiver, filter);
    }

    /**
     * Reacts to any broadcast carrying the update action by re-querying the balance for the mode
     * payType holds and emptying the amount field.
     */
    BroadcastReceiver dataUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 使用广播更新数据
            if (intent.getAction().equals("broadcast.abcpay.data.update")) {
                JLog.i("--->" + payType);
                // Any payType other than "MZ" (compared case-insensitively) takes the inpatient
                // branch.
                if ("MZ".equalsIgnoreCase(payType)) {
                    JLog.i("--->mz");
                    loadMzCardBalance();
                    textRechargeMoney.setText("");
                } else {
                    JLog.i("--->zy");
                    loadZyCardBalance();
                    textRechargeMoney.setText("");
                }
            }
        }
    };

    /**
     * 设置监听事件
     */
    private void setupListeners() {
        //数字输入框，可输入小数
        textRechargeMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        //设置最多输入两位小数
        textRechargeMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString();

                // 找到小数点的下标
                int posDot = temp.indexOf(".");
                // posDot is -1 when there is no dot and 0 when the text starts with one; both
                // cases are left untouched.
                if (posDot <= 0)
                    return;
                // 只能输入两位小数
                if (temp.length() - posDot - 1 > 2) {
                    // Removes the single character after the second decimal place: "12.345" has
                    // posDot 2 and three decimals, so delete(5, 6) leaves "12.34". Editing here
                    // calls afterTextChanged again, so a pasted "1.2345" loses one digit per call
                    // until two decimals remain.
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
        // toolbar的设置
        toolbarRecharge.setNavigationIcon(R.drawable.btn_back);
        toolbarRecharge.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // 充值记录
        btnToRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is opened through ThisApp.startActivityWithLogin rather than a
                // plain startActivity call.
                ThisApp.startActivityWithLogin(RechargeRecordActivity.class, context);
            }
        });
        //根据extraInfo的内容，判断需要加载的数据
        if (!StringUtils.isBlank(ThisApp.extraInfo)) {
            // With an extraInfo mode the item spinner is hidden and no listener is set on it, so
            // the user cannot switch between MZ and ZY.
            textItemName.setVisibility(View.VISIBLE);
            spinnerItemName.setVisibility(View.GONE);

            String payTypeTemp=ThisApp.extraInfo;
            // Only "MZCost" and "ZYCost" load a list; any other non-blank value leaves payType at
            // its "MZ" default and payTitle empty, so both title views get an empty string.
            switch (payTypeTemp) {
                case "MZCost":
                    payType = "MZ";
                    clearPatientInfo();
                    payTitle="门诊充值";
                    // 加载就诊卡列表
                    loadMzCards();
                    break;
                case "ZYCost":
                    payType = "ZY";
                    clearPatientInfo();
                    payTitle="住院充值";
                    // 加载住院号列表
                    loadZyPatNos();
                    break;
                default:
                    break;
            }
            textTitle.setText(payTitle);
            textItemName.setText(payTitle);

        } else {
            textItemName.setVisibility(View.GONE);
            spinnerItemName.setVisibility(View.VISIBLE);

            // Position 0 selects outpatient mode and position 1 inpatient mode, so the spinner's
            // item order must match these cases.
            spinnerItemName.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    switch (position) {
                        // 就诊卡
                        case 0:
                            payType = "MZ";
                            clearPatientInfo();
                            loadMzCards();
                            break;
                        // 住院卡
                        case 1:
                            payType = "ZY";
                            clearPatientInfo();
                            loadZyPatNos();
                            break;
                        default:
                            break;
                    }
                    // payTitle takes the selected entry's text, so the pay dialog shows whatever
                    // label the spinner displays.
                    payTitle = spinnerItemName.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });
        }
        // In the extraInfo branch loadMzCards has already filled cardLabels and called
        // setSelection before this line, so the adapter arrives with its data in place.
        spinnerMzCard.setAdapter(cardAdapter);
        spinnerMzCard.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 同时根据当前的payType 进行判断
                switch (payType) {
                    case "MZ":
                        // position indexes cardList directly, which relies on cardLabels and
                        // cardList having the same length and order; choosing the "全部就诊卡" entry
                        // reads the empty Card inserted in loadMzCards.
                        mzCard = cardList.get(position).getMzCard();
                        hospId = cardList.get(position).getHospId();
                        textPatName.setText(cardList.get(position).getPatName());
                        // 卡号或医院id为空时清空信息
                        if (StringUtils.isBlank(mzCard) || StringUtils.isBlank(hospId)) {
                            clearPatientInfo();
                        } else {
                            // 选择了门诊卡之后，查询余额
                            loadMzCardBalance();
                        }
                        break;
                    case "ZY":
                        // Same index contract as the MZ branch, against zyPatNoList filled in
                        // loadZyPatNos; a payType matching neither case does nothing.
                        zyPatNo = zyPatNoList.get(position).getZyPatNo();
                        hospId = zyPatNoList.get(position).getHospId();
                        textPatName.setText(zyPatNoList.get(position).getPatName());
                        JLog.i("patNo: " + zyPatNo + "医院id: " + hospId + "名字： " + textPatName);
                        // 卡号或医院id为空时清空信息
                        if (StringUtils.isBlank(zyPatNo) || StringUtils.isBlank(hospId)) {
                            clearPatientInfo();
                        } else {
                            // 加载当前病人的住院余额
                            loadZyCardBalance();
                        }
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 去充值的点击事件的监听
        btnRecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode's guard shows its toast only when both hospId and that mode's card
                // value are blank; otherwise validation moves on to the amount.
                if ("MZ".equals(payType) && StringUtils.isBlank(hospId) && StringUtils.isBlank(mzCard)) {
                    CommonUtils.showToast(context, "请选择就诊卡");
                    // 判断当前类型是否为住院
                } else if ("ZY".equals(payType) && StringUtils.isBlank(hospId) && StringUtils.isBlank(zyPatNo)) {
                    CommonUtils.showToast(context, "请选择住院号");
                }
                // 判断充值金额是否输入
                else if (StringUtils.isBlank(CommonUtils.getTrimmedText(textRechargeMoney))) {
                    CommonUtils.showToast(context, "请输入充值金额");
                } else {
                    // 如果输入的充值金额<=0，提示错误
                    try {
                        // 获取到当前的充值金额
                        double money = Double.parseDouble(CommonUtils.getTrimmedText(textRechargeMoney));
                        // Double.parseDouble throws NumberFormatException on text such as ".",
                        // which the catch below turns into the same toast as a zero or negative
                        // amount.
                        if (money <= 0) {
                            CommonUtils.showToast(context, "请输入正确的充值金额");
                        } else {

                            JLog.i("---->" + payType);
                            // 先查询余额，查询成功之后，创建充值订单
                            if ("MZ".equalsIgnoreCase(payType)) {
                                // Both branches pass the current payType; checkRechargeable
                                // confirms the account still answers a balance query before an
                                // order is created.
                                checkRechargeable(money,payType);
                            } else {
                                checkRechargeable(money,payType);
                            }
                        }
                    } catch (Exception e) {
                        CommonUtils.showToast(context, "请输入正确的充值金额");
                    }
                }
            }

        });
    }

    /**
     * 如果不满足查询条件，将清空
     */
    private void clearPatientInfo() {
        // 自动进行清空
        textPatName.setText("");
        // mzCard, zyPatNo, hospId and the amount field are left as they are; only the displayed
        // name and money texts are emptied, and btnRecharge keeps its enabled state.
        textLeftMoney.setText("");
        textNotMoney.setText("");
        textNeedMoney.setText("");
    }

    /**
     * 页面销毁的时候进行广播的销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in setupAdapter; without it the framework reports the
        // receiver as leaked when the activity goes away.
        unregisterReceiver(dataUpdateReceiver);
    }

    /**
     * 加载就诊卡信息到列表中
     */
    private void loadMzCards() {
        // Rebuilds the card spinner from the cards cached in UserInfoManagerNew, with no network
        // call, then primes mzCard and hospId from index 0 and broadcasts the update action when
        // both are present.
        textCardName.setText("就诊卡：");
        // 清空列表
        cardLabels.clear();
        // Both lists are cleared before refilling so repeated mode switches do not pile up
        // entries.
        cardList.clear();
        cardList.addAll(UserInfoManagerNew.getInstance().getmCardList());
        // 如果就诊卡只有一张，则直接显示到列表中
        if (cardList.size() == 1) {
            // With exactly one card there is no placeholder, so index 0 is the real card and its
            // patient name is shown at once.
            cardLabels.add(cardList.get(0).getMzCard() + "(" + cardList.get(0).getPatName() + ")");
            textPatName.setText(cardList.get(0).getPatName());
        } else {
            // Zero or several cards: a "全部就诊卡" label goes first and an empty Card is inserted at
            // index 0 of cardList below, keeping the two lists index-aligned; with zero cards that
            // placeholder is the only entry.
            cardLabels.add("全部就诊卡");
            for (Card card : cardList) {
                cardLabels.add(card.getMzCard() + "(" + card.getPatName() + ")");
            }
            // 在第零个位置补齐，与"全部就诊卡"对应
            cardList.add(0, new Card());
        }
        // 因为会自动进行触发所以首先默认进行赋值即可
        mzCard = cardList.get(0).getMzCard();
        // Index 0 is the real card when there is exactly one, otherwise the placeholder, so the
        // values primed here belong to the entry setSelection(0) shows.
        hospId = cardList.get(0).getHospId();

        cardAdapter.notifyDataSetChanged();
        // 自动触发进行更新
        spinnerMzCard.setSelection(0);
        // 在这里自动进行发送广播，跟新数据，第一次直接进行加载余额

        if (StringUtils.isBlank(mzCard) || StringUtils.isBlank(hospId)) {
            // Reached with the placeholder or a card lacking either value; no balance query runs
            // until the user picks a complete entry.
            JLog.e("就诊卡号或医院id为空！");
        } else {
            JLog.i("------->zm" + mzCard);
            // 选择了门诊卡之后，进行发送广播，
            Intent intent = new Intent();
            // The receiver registered in setupAdapter calls loadMzCardBalance because payType is
            // "MZ" on this path, so this broadcast starts the first balance query and empties the
            // amount field.
            intent.setAction("broadcast.abcpay.data.update");
            context.sendBroadcast(intent);
            // 加载余额---》在广播内创建
        }
    }

    /**
     * 加载住院号信息到列表中
     */
    private void loadZyPatNos() {
        JLog.i("init");
        // Unlike loadMzCards, the list comes from the server; the labels are emptied first so the
        // spinner shows nothing from the previous mode while the request runs.
        textCardName.setText("住院号：");
        cardLabels.clear();
        cardAdapter.notifyDataSetChanged();

        Map<String, Object> params = new HashMap<>();
        // Asks for the inpatient numbers of ThisApp.userInfo's user. As in every request here,
        // ThisApp.buildRequest builds the envelope and its string form is posted as the single
        // "requestData" form field.
        params.put("UserId", ThisApp.userInfo.getUserId());
        RequestBase requestBase = ThisApp.buildRequest("GetHospZyPatNoList",
                params);

        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A network failure dismisses the progress dialog and shows the timeout
                        // message; cardLabels stays as emptied above.
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context,
                                getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String s) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(s);
                        try {
                            ResponseHospZyPatNoListApi responseHospZyPatNoListApi =
                                    new Gson().fromJson(s, ResponseHospZyPatNoListApi.class);
                            // The dialog is dismissed first; a response that arrives after the
                            // user switched back to MZ is then dropped so it cannot overwrite the
                            // outpatient entries sharing cardLabels.
                            if (!"ZY".equals(payType)) {
                                return;
                            }
                            // Code 1 means success here, as in every response check in this class;
                            // any other code shows the server's message as a toast.
                            if (responseHospZyPatNoListApi.getCode() == 1) {
                                //更新数据集列表的
                                zyPatNoList.clear();
                                cardLabels.clear();
                                // getData() is added as a whole; a null list makes addAll throw,
                                // which ends in the catch block's generic error toast.
                                zyPatNoList.addAll(responseHospZyPatNoListApi.getData());
                                // 如果住院号只有一个，则直接显示到列表中
                                if (zyPatNoList.size() == 1) {
                                    cardLabels.add(zyPatNoList.get(0).getZyPatNo()
                                            + "(" + zyPatNoList.get(0).getPatName() + ")");
                                    textPatName.setText(zyPatNoList.get(0).getPatName());
                                } else {
                                    // Zero or several entries get a "全部住院号" label and an empty
                                    // HospZyPatNo at index 0, mirroring loadMzCards.
                                    cardLabels.add("全部住院号");
                                    for (HospZyPatNo hospZyPatNo : zyPatNoList) {
                                        cardLabels.add(hospZyPatNo.getZyPatNo() + "(" + hospZyPatNo.getPatName()
                                                + ")");
                                    }
                                    // 在第零个位置补齐，与"全部住院号"对应
                                    zyPatNoList.add(0, new HospZyPatNo());
                                }
                                // 因为会自动进行触发所以首先默认进行赋值即可
                                zyPatNo = zyPatNoList.get(0).getZyPatNo();
                                hospId = zyPatNoList.get(0).getHospId();
                                cardAdapter.notifyDataSetChanged();
                                // 自动触发进行更新
                                spinnerMzCard.setSelection(0);
                                JLog.i("------->" + zyPatNo);
                                if (StringUtils.isBlank(zyPatNo) || StringUtils.isBlank(hospId)) {
                                    JLog.e("没有住院号或医院id为空！");
                                } else {
                                    // Sent only when index 0 holds both values; the receiver then
                                    // calls loadZyCardBalance because payType is "ZY".
                                    Intent intent = new Intent();
                                    intent.setAction("broadcast.abcpay.data.update");
                                    context.sendBroadcast(intent);
                                }

                            } else {
                                JLog.e(getString(R.string.service_exception_return)
                                        + responseHospZyPatNoListApi.getMsg());
                                CommonUtils.showToast(context, responseHospZyPatNoListApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }

                    }
                });

    }

    /**
     * 加载就诊卡的余额数据
     */
    public void loadMzCardBalance() {
        // Queries "SearchMzCardBalance" for the current hospId and mzCard, so callers must set
        // both first, as the spinner listener and loadMzCards do.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        params.put("MzCard", mzCard);

        RequestBase requestBase = ThisApp.buildRequest("SearchMzCardBalance",
                params);

        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context,
                                getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String s) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(s);
                        try {
                            ResponseMzCardBalanceApi responseMzCardBalanceApi =
                                    new Gson().fromJson(s, ResponseMzCardBalanceApi.class);
                            // Success needs code 1 and a non-null data object; otherwise the
                            // recharge button is disabled while the earlier figures stay on
                            // screen.
                            if (responseMzCardBalanceApi.getData() != null && responseMzCardBalanceApi.getCode() == 1) {

                                // 更新数据到界面上
                                btnRecharge.setEnabled(true);
                                textLeftMoney.setText(String.valueOf(responseMzCardBalanceApi.getData().getBalance()));
                                //  显示未结算金额,需要补齐的钱数也要显示出来
                                textNotMoney.setText("未结算金额："+responseMzCardBalanceApi.getData().getUnChargeSum()+" 元");

                                // Amount still owed is the unsettled sum minus the balance,
                                // floored at zero for display: unsettled 150 and balance 100 shows
                                // "50.0", while balance 200 gives -50 and shows 0.
                                double needMoney=responseMzCardBalanceApi.getData().getUnChargeSum()-responseMzCardBalanceApi.getData().getBalance();
                                if (needMoney >=0) {
                                    textNeedMoney.setText("尚需缴纳："+needMoney+" 元");
                                }else {
                                    textNeedMoney.setText("尚需缴纳：0 元");
                                }

                            } else {
                                btnRecharge.setEnabled(false);
                                JLog.e(getString(R.string.service_exception_return)
                                        + responseMzCardBalanceApi.getMsg());
                                CommonUtils.showToast(context, responseMzCardBalanceApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }

                    }
                });
    }


    /**
     * 加载住院号的余额数据
     */
    public void loadZyCardBalance() {
        // Mirrors loadMzCardBalance with "SearchZyCardBalance" and zyPatNo sent as "ZyCard",
        // parsing the reply with the same ResponseMzCardBalanceApi type.
        JLog.i("-------------->zy余额");

        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        params.put("ZyCard", zyPatNo);
        RequestBase requestBase = ThisApp.buildRequest("SearchZyCardBalance",
                params);

        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context,
                                getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String s) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(s);
                        try {
                            ResponseMzCardBalanceApi responseMzCardBalanceApi =
                                    new Gson().fromJson(s, ResponseMzCardBalanceApi.class);
                            if (responseMzCardBalanceApi.getData() != null && responseMzCardBalanceApi.getCode() == 1) {

                                // 更新数据到界面上
                                btnRecharge.setEnabled(true);
                                textLeftMoney.setText(String.valueOf(responseMzCardBalanceApi.getData().getBalance()));
                                //  显示未结算金额,需要补齐的钱数也要显示出来
                                textNotMoney.setText("未结算金额："+responseMzCardBalanceApi.getData().getUnChargeSum()+" 元");

                                double needMoney=responseMzCardBalanceApi.getData().getUnChargeSum()-responseMzCardBalanceApi.getData().getBalance();
                                if (needMoney >=0) {
                                    textNeedMoney.setText("尚需缴纳："+needMoney+" 元");
                                }else {
                                    textNeedMoney.setText("尚需缴纳：0 元");
                                }

                            } else {
                                // Unlike the outpatient version, a failed inpatient query also
                                // clears the name and money texts.
                                clearPatientInfo();
                                btnRecharge.setEnabled(false);
                                JLog.e(getString(R.string.service_exception_return)
                                        + responseMzCardBalanceApi.getMsg());
                                CommonUtils.showToast(context, responseMzCardBalanceApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }

                    }
                });
    }

    //先判断是否能充值
    private void checkRechargeable(final double ml, final String opType) {
        // Repeats the balance query for the current mode as a pre-check; the mode comes from the
        // payType field, while opType is only forwarded to createCashOrder.
        String funId = "";

        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);

        if ("MZ".equalsIgnoreCase(payType)) {
            funId = "SearchMzCardBalance";
            params.put("MzCard", mzCard);
        } else {
            funId = "SearchZyCardBalance";
            params.put("ZyCard", zyPatNo);
        }

        RequestBase requestBase = ThisApp.buildRequest(funId,
                params);

        // Dismissed in this callback only on failure paths; after a successful check
        // createCashOrder's callbacks dismiss it.
        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context,
                                getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String s) {
                        // 进度框保持显示，直到创建订单结束
                        JLog.e(s);
                        try {
                            ResponseMzCardBalanceApi responseMzCardBalanceApi =
                                    new Gson().fromJson(s, ResponseMzCardBalanceApi.class);
                            // Only the query's success matters here; the returned balance is not
                            // compared with ml.
                            if (responseMzCardBalanceApi.getData() != null && responseMzCardBalanceApi.getCode() == 1) {

                                // 查询到数据开始进行创建充值订单就好了
                                JLog.i("----->可充值！");
                                //创建充值记录的时候，传递当前的充值类型opType
                                createCashOrder(ml, opType);

                            } else {
                                ProgressDialogHelper.dismiss();
                                JLog.e(getString(R.string.service_exception_return)
                                        + responseMzCardBalanceApi.getMsg());
                                CommonUtils.showToast(context, responseMzCardBalanceApi.getMsg());
                            }
                        } catch (Exception e) {
                            ProgressDialogHelper.dismiss();
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }

                    }
                });
    }

    /**
     * 创建充值订单，成功后弹出微信支付界面
     *
     * @param ml     充值金额
     * @param opType 充值类型MZ/ZY
     */
    public void createCashOrder(double ml, String opType) {
        // Posts "CreateCashOrder" for the current hospId; unlike checkRechargeable it branches on
        // opType, not on payType.
        Map<String, Object> params = new HashMap<>();
        params.put("UserId", ThisApp.userInfo.getUserId());
        params.put("HospId", hospId);
        // Both modes send their identifier under the same key "MzCard", so OpType is the field in
        // this request that tells the two modes apart.
        if ("MZ".equals(opType)) {
            // 就诊卡号
            params.put("MzCard", mzCard);
        } else {
            //住院卡号
            params.put("MzCard", zyPatNo);
        }
        // 支付的现金
        params.put("CashSum", ml);
        // 充值类型
        params.put("OpType", opType);
        // The device IP from NetworkUtils.getIpAddress2 goes along with the order.
        params.put("IP", NetworkUtils.getIpAddress2(context));
        RequestBase request = ThisApp.buildRequest("CreateCashOrder", params);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context,
                                getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String s) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(s);
                        try {
                            ResponseCashOrder responseCashOrder = new Gson().fromJson(s, ResponseCashOrder.class);
                            // On code 1 the order's prepay id feeds the pay dialog, together with
                            // payTitle, the "Sign=WXPay" package value, a 32-character random
                            // nonce from SignUtils, a timestamp in seconds and the amount text as
                            // it stands in textRechargeMoney.
                            if (responseCashOrder.getCode() == 1) {
                                CashOrder cashOrder = responseCashOrder.getData();
                                //弹出微信支付界面的代码：
                                PayDetailFragment payDialog = PayDetailFragment.newWxPayInstance(
                                        payTitle,
                                        "YOUR_WX_APP_ID",
                                        "YOUR_WX_PARTNER_ID",
                                        cashOrder.getPrepayid(),
                                        "Sign=WXPay",
                                        SignUtils.randomString(32),
                                        getTimeStamp(),
                                        textRechargeMoney.getText().toString()
                                );
                                // Shown through the framework fragment manager under the tag
                                // "PayOrderDetailDialog"; a null data object would throw at
                                // getPrepayid and end in the catch block's toast.
                                payDialog.show(getFragmentManager(), "PayOrderDetailDialog");

                            } else {
                                JLog.e(getString(R.string.service_exception_return)
                                        + responseCashOrder.getMsg());
                                CommonUtils.showToast(context, responseCashOrder.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }

                    }
                });
    }

    /**
     * Unix time in whole seconds as a string: 1500000000987 ms becomes "1500000000".
     */
    public String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
