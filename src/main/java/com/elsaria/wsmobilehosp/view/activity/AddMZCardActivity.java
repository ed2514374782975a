/*
 * Collects a patient's name plus a phone number and/or ID card number, checks them locally, then
 * asks the server for the outpatient cards that match. The hospital id is read once in onCreate
 * from the first locally stored Hosp row and sent with every query. A valid form goes to
 * queryCard, which posts a GetMzCardInfo request under a progress dialog. If the reply carries a
 * non-empty card list, that list is handed to AbleBindCardListActivity and this screen closes;
 * otherwise the server message or a fixed error is shown as a toast.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseCardInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.logic.model.CardInfo;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 绑定门诊卡
 */
public class AddMZCardActivity extends BaseActivity {
    @Bind(R.id.toolbarAddCard)
    Toolbar toolbarAddCard;
    @Bind(R.id.editTextName)
    EditText editTextName;
    @Bind(R.id.editTextPhone)
    EditText editTextPhone;
    @Bind(R.id.editTextIDCard)
    EditText editTextIDCard;
    @Bind(R.id.btnQueryCard)
    Button btnQueryCard;

    /**
     * Holds this activity itself, set in onCreate, so the anonymous network callback can build
     * toasts and intents.
     */
    Context context;

    private List<Hosp> hospList = new ArrayList<>();
    /**
     * Stays empty unless loadHospId finds a stored hospital, and is sent to the server unchanged
     * either way.
     */
    String hospId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mzcard);
        ButterKnife.bind(this);
        context = this;
        // Must run before any query, because queryCard reads hospId at the moment the button is
        // pressed.
        loadHospId();
        setupToolbar();
    }

    private void loadHospId() {
        HospDao dao = new HospDao(ThisApp.appContext);
        hospList.clear();
        // The list returned by queryAll replaces the field, so the clear above only empties the
        // initial empty list.
        hospList = dao.queryAll();
        // With no stored hospitals, hospId keeps its empty value; with several, only the first
        // row's id is used.
        if (hospList.size() > 0) {
            hospId = hospList.get(0).getHospId();
        }
    }

    private void setupToolbar() {
        toolbarAddCard.setNavigationIcon(R.drawable.btn_back);
        toolbarAddCard.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddMZCardActivity.this.finish();
            }
        });
    }

    /**
     * The toolbar click reaches the default branch and does nothing; going back is handled by the
     * navigation listener set in setupToolbar.
     */
    @OnClick({R.id.btnQueryCard, R.id.toolbarAddCard})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQueryCard:
                String name = editTextName.getText().toString().trim();
                String phone = editTextPhone.getText().toString().trim();
                String idCard = editTextIDCard.getText().toString().trim();
                JLog.i("HospId:  " + hospId);
                // The checks run in order and stop at the first failure, each with its own toast.
                // For example, name "Li", phone blank and a well-formed ID pass the name and
                // either-field checks, skip the phone check, then must pass both the ID pattern
                // and the checksum.
                if (StringUtils.isBlank(name)) {
                    CommonUtils.showToast(context, "请输入姓名!");
                } else if (StringUtils.isBlank(phone) && StringUtils.isBlank(idCard)) {
                    CommonUtils.showToast(context, "请输入手机号或身份证号");
                } else if (!StringUtils.isBlank(phone) && !StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(context, "手机号码格式不对，请重新输入！");
                } else if (!StringUtils.isBlank(idCard) && !StringUtils.idCardPattern.matcher(idCard).matches()) {
                    CommonUtils.showToast(context, "请输入正确的身份证号码");
                } else if (!StringUtils.isBlank(idCard) && !StringUtils.checkIdCardChecksum(idCard, context)) {
                    Toast.makeText(context, "请输入正确的二代身份证号码", Toast.LENGTH_SHORT).show();
                } else {
                    queryCard(name, phone, idCard);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Blank phone or ID values are still put into the map as empty strings rather than left out.
     */
    private void queryCard(String name, String phone, String idCard) {
        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("HospId", hospId);
        paraMap.put("PatName", name);
        paraMap.put("Phone", phone);
        paraMap.put("SocialID", idCard);

        RequestBase requestBase = ThisApp.buildRequest("GetMzCardInfo", paraMap);
        // The dialog shown here is dismissed on every callback path, both in onError and at the
        // start of parseResponse.
        ProgressDialogHelper.show(context, R.string.progress_loading);
        OkHttpUtils
                .post()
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
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    // Any failure while parsing or reading the reply, including Gson returning
                    // null for an empty body, lands in the catch below and shows the generic
                    // access-error toast.
                    public void parseResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e("------------" + response);
                        try {
                            Gson gson = new Gson();
                            ResponseCardInfoApi responseCardInfoApi = gson.fromJson(response, ResponseCardInfoApi.class);
                            // Only code 1 is treated as success; any other code shows the server's
                            // own message.
                            if (responseCardInfoApi.getCode() == 1) {
                                List<CardInfo> cardInfos = responseCardInfoApi.getData();
                                if (cardInfos != null && cardInfos.size() > 0) {
                                    Intent intent = new Intent(context, AbleBindCardListActivity.class);
                                    // The list is cast to a raw ArrayList for the parcelable
                                    // extra; if that cast fails, the catch below reports it like
                                    // any other parse error.
                                    intent.putParcelableArrayListExtra("list", (ArrayList) cardInfos);
                                    startActivity(intent);
                                    // Closing here means pressing back on the card list does not
                                    // return to this form.
                                    AddMZCardActivity.this.finish();
                                } else {
                                    CommonUtils.showToast(context, "无可绑定门诊卡");
                                }
                            } else {
                                JLog.e(getString(R.string.service_access_exception) + responseCardInfoApi.getMsg());
                                CommonUtils.showToast(context,
                                        responseCardInfoApi.getMsg());
                            }

                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context,
                                    getString(R.string.service_access_exception));
                        }
                    }
                });
    }
}
