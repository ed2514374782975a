/*
 * Screen that binds a hospital inpatient number to the signed-in user after a phone check code.
 * onCreate loads the stored hospitals and any patient values passed in the intent. setupViews then
 * fills the form and wires up the spinner, the ID card filter and two buttons. The code button
 * checks the phone, asks the server to send a code and starts the countdown. The submit button
 * checks the ID card and code, then posts the form values with the chosen hospital id. hospId is
 * shared state: set at load, replaced by spinner selections and read when the bind request is
 * built.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.db.dao.HospDao;
import com.elsaria.wsmobilehosp.logic.db.entity.Hosp;
import com.elsaria.wsmobilehosp.view.ui.timebutton.TimeButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;

public class MedCardZyBindActivity extends BaseActivity {
    @Bind(R.id.btnSubmit)
    Button btnSubmit;
    @Bind(R.id.checkboxDefault)
    CheckBox checkboxDefault;
    @Bind(R.id.spinnerHosp)
    Spinner spinnerHosp;
    /**
     * Shows hospNames, whose positions match hospList; the spinner listener depends on that match.
     */
    private ArrayAdapter<String> hospAdapter;

    @Bind(R.id.textCardNo)
    EditText textCardNo;
    @Bind(R.id.textPatName)
    EditText textPatName;
    @Bind(R.id.textPatPhone)
    EditText textPatPhone;
    @Bind(R.id.textIdCard)
    EditText textIdCard;

    @Bind(R.id.textCheckNum)
    EditText textCheckNum;
    @Bind(R.id.toolbarCardBind)
    Toolbar toolbarCardBind;
    @Bind(R.id.timeButton)
    TimeButton timeButton;
    /**
     * Patient values from the intent that prefill the form. patNo, patPhone and idCard are later
     * overwritten with trimmed field text by the button handlers.
     */
    private String patNo;
    private String patName;
    private String patPhone;
    private String idCard;

    /**
     * Id of the hospital the number is bound to; bindHospCard sends it as HospId.
     */
    private String hospId;

    /**
     * Stored hospitals and their names, kept in the same order so index i of one matches index i
     * of the other.
     */
    private List<Hosp> hospList = new ArrayList<>();
    private List<String> hospNames = new ArrayList<>();
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_card_zy_bind);
        activity = this;

        ButterKnife.bind(this);

        loadIntentData();
        setupViews();
    }

    private void loadIntentData() {
        // Starts with a fixed hospital id, so the spinner check has a non-blank value to compare
        // against from the first selection on.
        hospId = "2519a748-1c0e-4fd5-9b74-3f23f039e846";
        HospDao hospDao = new HospDao(ThisApp.appContext);
        hospList.clear();
        // The list is replaced by the DAO result, and hospNames is filled from it in query order
        // to give the spinner its labels.
        hospList = hospDao.queryAll();
        for (int i = 0; i < hospList.size(); i++) {
            hospNames.add(hospList.get(i).getHospName());
        }

        Intent intent = getIntent();
        // An extra that is absent leaves its field null, and setText later shows an empty field
        // for it.
        patNo = intent.getStringExtra("patNo");
        patName = intent.getStringExtra("patName");
        patPhone = intent.getStringExtra("patPhone");
        idCard = intent.getStringExtra("idCard");
    }

    private void setupViews() {
        toolbarCardBind.setNavigationIcon(R.drawable.btn_back);
        toolbarCardBind.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter holds hospNames by reference, so spinner position p names hospList.get(p).
        hospAdapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, hospNames);
        hospAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerHosp.setAdapter(hospAdapter);
        spinnerHosp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String hospIdNew = hospList.get(position).getHospId();
                // Picking a hospital whose id differs from the current non-blank hospId clears the
                // card number, name and phone. The ID card and check code stay as they are.
                // Reselecting the same hospital changes nothing.
                if (!StringUtils.isBlank(hospId) && !hospIdNew.equals(hospId)) {
                    textCardNo.setText("");
                    textPatName.setText("");
                    textPatPhone.setText("");
                }
                // Assigned after the comparison so the check above sees the previous id.
                hospId = hospList.get(position).getHospId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        textCardNo.setText(patNo);
        textPatName.setText(patName);
        textPatPhone.setText(patPhone);
        textIdCard.setText(idCard);

        textIdCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters the ID card as it is typed. The text is trimmed and reduced by
                // normalizeIdCard, and only if that changes it is it written back, with the cursor
                // at the end. Writing back fires this watcher again, but the second pass finds
                // nothing to remove and stops. For example, '12 3x' becomes '123', and the next
                // pass leaves '123' unchanged.
                String originText = CommonUtils.getTrimmedText(textIdCard);
                String newText = normalizeIdCard(originText);
                if (!originText.equals(newText)) {
                    textIdCard.setText(newText);
                    textIdCard.setSelection(newText.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the phone into patPhone, which requestCheckCode sends.
                patPhone = CommonUtils.getTrimmedText(textPatPhone);
                if (StringUtils.isBlank(patPhone)) {
                    CommonUtils.showToast(activity, "请输入手机号");
                } else if(!StringUtils.isPhone(patPhone)) {
                    CommonUtils.showToast(activity, "手机号码不正确，无法发送验证码");
                } else {
                    // The countdown starts as soon as the request is queued, whether or not the
                    // server later reports success.
                    requestCheckCode();
                    timeButton.startCountdown();
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: blank ID card, blank code, then ID card format; the
                // first failure shows its toast. The card number is read here but not checked.
                String checkNum = CommonUtils.getTrimmedText(textCheckNum);
                patNo = CommonUtils.getTrimmedText(textCardNo);
                idCard = CommonUtils.getTrimmedText(textIdCard);
                if (StringUtils.isBlank(idCard)) {
                    CommonUtils.showToast(activity, "请输入身份证号");
                } else if (StringUtils.isBlank(checkNum)) {
                    CommonUtils.showToast(activity, "请输入验证码");
                } else if (!StringUtils.isIdCard(idCard)) {
                    CommonUtils.showToast(activity, "身份证号长度或格式错误");
                } else {
                    bindHospCard(patNo, idCard, checkNum);
                }
            }
        });
    }

    /**
     * Posts a GetCheckNum request for patPhone. Every outcome ends in a toast: a success message
     * for code 1, the server's message for other codes, and an exception message for a parse
     * failure or network error.
     */
    public void requestCheckCode() {
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", patPhone);
        param.put("NumType", "3");
        RequestBase request = ThisApp.buildRequest("GetCheckNum", param);

        OkHttpUtils.post()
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
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String json) {
                        try {
                            Gson gson = new Gson();
                            ResponseStringApi response = gson.fromJson(json, ResponseStringApi.class);
                            if (response.getCode() == 1) {
                                CommonUtils.showToast(activity, "验证码发送成功！");
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /*绑定住院号*/
    private void bindHospCard(String cardNo, String idCard, String checkNum) {
        // UserCardId is sent empty. Name and phone are read from the fields at this moment, while
        // hospId comes from the last spinner selection or the fixed start value.
        Map<String, Object> param = new HashMap<>();
        param.put("UserCardId", "");
        param.put("UserId", ThisApp.userInfo.getUserId());
        param.put("HospId", this.hospId);
        param.put("ZyPatNo", cardNo);
        param.put("PatName", CommonUtils.getTrimmedText(textPatName));
        param.put("PatPhone", CommonUtils.getTrimmedText(textPatPhone));
        param.put("IdCard", idCard);
        param.put("CheckNum", checkNum);
        // The default checkbox is sent as Y or N.
        String defStr = checkboxDefault.isChecked() ? "Y" : "N";
        param.put("IsDefault", defStr);
        RequestBase request = ThisApp.buildRequest("BindHospZyPatNo", param);
        // The progress dialog shown here is dismissed at the start of both handleResponse and
        // onError, so every response path closes it.
        ProgressDialogHelper.show(activity, R.string.progress_loading);
        OkHttpUtils.post()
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
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String json) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(json);
                        try {
                            Gson gson = new Gson();
                            ResponseStringApi response = gson.fromJson(json, ResponseStringApi.class);
                            if (response.getCode() == 1) {
                                CommonUtils.showToast(activity, "住院号绑定成功");
                                // On success, a broadcast with this action signals that inpatient
                                // card data changed, and the card screen then opens through
                                // startActivityWithLogin. This activity is not finished here.
                                Intent intent = new Intent("broadcast.medcardzy.data.update");
                                sendBroadcast(intent);
                                ThisApp.startActivityWithLogin(MedCardZyActivity.class, activity);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + response.getMsg());
                                CommonUtils.showToast(activity, response.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * Keeps only digits and uppercase X, so '12-34 5X' gives '12345X'. A lowercase x is removed,
     * not converted. The pattern is compiled on each call.
     */
    public static String normalizeIdCard(String in) {
        Pattern p = Pattern.compile("[^X0-9]");
        Matcher m = p.matcher(in);
        return m.replaceAll("").trim();
    }

}
