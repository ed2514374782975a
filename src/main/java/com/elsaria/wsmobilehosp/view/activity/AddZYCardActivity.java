/*
 * Collects at least two of name, phone number and ID card number, validates the filled ones, and
 * asks the server for the matching inpatient number. The hospital id is a fixed value set in
 * onCreate rather than read from storage. A valid form goes to queryCard, which posts a GetZyPatId
 * request under a progress dialog. When the reply has code 1 and a non-blank inpatient number, the
 * patient's returned details open MedCardZyBindActivity. This form stays on the back stack, unlike
 * the outpatient version.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseZyPatBindApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.logic.model.ZyPatBind;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 绑定住院卡
 */
public class AddZYCardActivity extends BaseActivity {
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

    Context context;

    private List<Hosp> hospList = new ArrayList<>();
    /**
     * Overwritten in onCreate with the fixed id before any query can be sent.
     */
    String hospId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_zycard);
        ButterKnife.bind(this);
        context = this;
        setFixedHospId();
        setupToolbar();
    }

    private void setFixedHospId() {
        hospId = "2519a748-1c0e-4fd5-9b74-3f23f039e846";
    }

    private void setupToolbar() {
        toolbarAddCard.setNavigationIcon(R.drawable.btn_back);
        toolbarAddCard.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddZYCardActivity.this.finish();
            }
        });
    }

    /**
     * The toolbar id lands in the default branch and does nothing; the navigation listener handles
     * going back.
     */
    @OnClick({R.id.btnQueryCard, R.id.toolbarAddCard})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnQueryCard:
                String name = editTextName.getText().toString().trim();
                String phone = editTextPhone.getText().toString().trim();
                String idCard = editTextIDCard.getText().toString().trim();
                JLog.i("hospId:  " + hospId);
                // The first three blocks each handle one blank field and break with the "at least
                // two" toast if a second field is also blank. The last block handles the case
                // where no field is blank. With exactly one blank field, only the block for that
                // field gets past its checks, so at most one queryCard call runs. For example,
                // blank name with phone and ID filled queries from this block, and the later
                // blocks are skipped because phone and ID are not blank and name is.
                if (StringUtils.isBlank(name)) {
                    if (StringUtils.isBlank(phone) || StringUtils.isBlank(idCard)) {
                        CommonUtils.showToast(context, "至少输入两项！");
                        break;
                    } else {
                        if (StringUtils.isPhone(phone) && StringUtils.isIdCard(idCard)) {
                            queryCard(name, phone, idCard);
                        } else {
                            CommonUtils.showToast(context, "手机号码或者身份证号码格式不对，请重新输入！");
                        }
                    }
                }
                // For example, name "Wang", blank phone and a valid ID reach this block. Only the
                // ID format is checked, and the phone is sent empty.
                if (StringUtils.isBlank(phone)) {
                    if (StringUtils.isBlank(name) || StringUtils.isBlank(idCard)) {
                        CommonUtils.showToast(context, "至少输入两项！");
                        break;
                    } else {
                        if (!StringUtils.isIdCard(idCard)) {
                            CommonUtils.showToast(context, "身份证号码格式不对，请重新输入！");
                        } else {
                            queryCard(name, phone, idCard);
                        }
                    }
                }
                // Reached with a blank ID only when name and phone are both filled, because a
                // blank name or phone alongside a blank ID has already broken out above.
                if (StringUtils.isBlank(idCard)) {
                    if (StringUtils.isBlank(name) || StringUtils.isBlank(phone)) {
                        CommonUtils.showToast(context, "至少输入两项！");
                        break;
                    } else {
                        if (!StringUtils.isPhone(phone)) {
                            CommonUtils.showToast(context, "手机号码格式不对，请重新输入！");
                        } else {
                            queryCard(name, phone, idCard);
                        }
                    }

                }
                // All three are filled here. Both the phone and the ID must be well-formed; there
                // is no separate name check.
                if (!StringUtils.isBlank(name)
                        && !StringUtils.isBlank(phone)
                        && !StringUtils.isBlank(idCard)) {
                    if (StringUtils.isPhone(phone) && StringUtils.isIdCard(idCard)) {
                        queryCard(name, phone, idCard);
                    } else {
                        CommonUtils.showToast(context, "手机号码或者身份证号码格式不对，请重新输入！");
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unlike the outpatient query, the ID goes under the key PatSocialId, and blank fields are
     * sent as empty strings.
     */
    private void queryCard(String name, String phone, String idCard) {
        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("HospId", hospId);
        paraMap.put("PatName", name);
        paraMap.put("Phone", phone);
        paraMap.put("PatSocialId", idCard);

        RequestBase requestBase = ThisApp.buildRequest("GetZyPatId", paraMap);
        // Dismissed at the start of parseResponse and in onError, so every reply path clears it.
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

                    public void parseResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e("--->>" + response);
                        try {
                            Gson gson = new Gson();
                            ResponseZyPatBindApi responseZyPatBindApi = gson.fromJson(response, ResponseZyPatBindApi.class);
                            // Any value other than 1 shows the server message. A null data object
                            // throws inside the try and falls to the generic error toast below.
                            if (responseZyPatBindApi.getCode() == 1) {
                                ZyPatBind cardInfo = responseZyPatBindApi.getData();
                                String zyPatNo = cardInfo.getZyPatNo();
                                // A successful reply without an inpatient number is treated as a
                                // failure and shows its own retry toast.
                                if (!StringUtils.isBlank(zyPatNo)) {
                                    Intent intent = new Intent(context, MedCardZyBindActivity.class);
                                    intent.putExtra("patName", cardInfo.getPatName());
                                    intent.putExtra("patPhone", cardInfo.getPatPhone());
                                    intent.putExtra("patNo", zyPatNo);
                                    intent.putExtra("idCard", cardInfo.getPatSocialId());
                                    // This activity is not finished, so back from the binding
                                    // screen returns to this form with its inputs intact.
                                    startActivity(intent);
                                } else {
                                    CommonUtils.showToast(context, "无住院号，请重试！");
                                }
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseZyPatBindApi.getMsg());
                                CommonUtils.showToast(context, responseZyPatBindApi.getMsg());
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
