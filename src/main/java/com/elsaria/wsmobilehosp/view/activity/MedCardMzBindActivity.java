/*
 * Screen where a signed-in user binds an outpatient card at a chosen hospital. On creation it
 * reads hospitals from the local database into parallel lists that feed a spinner, then wires the
 * listeners. The spinner tracks the selected hospital ID, the send-code button checks the phone
 * and requests a verification code, and the submit button checks the form and posts the binding. A
 * successful binding may chain into updating the user's profile name and IM nickname, then
 * broadcasts an update and closes the screen. Member fields carry the selected hospital and the
 * entered patient values between listeners and request methods.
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
import com.tencent.TIMCallBack;
import com.tencent.TIMFriendshipManager;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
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

public class MedCardMzBindActivity extends BaseActivity {

    @Bind(R.id.toolbarCardBind) Toolbar toolbarCardBind;
    @Bind(R.id.textCardNo) EditText textCardNo;
    @Bind(R.id.textSocCard) EditText textSocCard;
    @Bind(R.id.textPatName) EditText textPatName;
    @Bind(R.id.textPatPhone) EditText textPatPhone;
    @Bind(R.id.textCheckNum) EditText textCheckNum;
    @Bind(R.id.timeButton) TimeButton timeButton;
    @Bind(R.id.spinnerHosp) Spinner spinnerHosp;
    @Bind(R.id.checkboxDefault) CheckBox checkboxDefault;
    @Bind(R.id.btnSubmit) Button btnSubmit;

    /**
     * Held so the anonymous listeners and network callbacks can pass this screen as the context
     * for toasts and the progress dialog.
     */
    private AppCompatActivity activity;

    private ArrayAdapter<String> hospAdapter;
    /**
     * hospList and hospNames are parallel: the name at a spinner position belongs to the Hosp at
     * the same index, and onItemSelected relies on this to look up the ID.
     */
    private List<Hosp> hospList = new ArrayList<>();
    private List<String> hospNames = new ArrayList<>();

    /**
     * Stays null until the spinner reports a selection; it is sent as HospId when binding.
     */
    private String hospId;  //当前所选医院ID
    /**
     * cardNo and socCard are filled by the focus listeners and emptied by clearForm.
     */
    private String cardNo;  //门诊号
    private String socCard; //社保卡号
    private String patName; //姓名
    private String patPhone; //手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind looks up views in it, and binding must
        // come before initListeners, which uses the bound fields.
        setContentView(R.layout.activity_med_card_mz_bind);

        activity = this;
        ButterKnife.bind(this);

        //查询医院列表
        loadHospitals();

        initListeners();
    }

    /**
     * 查询医院列表
     */
    private void loadHospitals() {

        // Reads every stored hospital and appends the names in list order, so spinner positions
        // stay aligned with hospList. With an empty table the spinner has no items and hospId
        // stays null.
        HospDao hospDao = new HospDao(ThisApp.appContext);
        hospList.clear();
        hospList = hospDao.queryAll();
        for (int i = 0; i < hospList.size(); i++) {
            hospNames.add(hospList.get(i).getHospName());
        }
    }

    private void initListeners() {

        //导航栏返回按钮
        toolbarCardBind.setNavigationIcon(R.drawable.btn_back);
        toolbarCardBind.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //医院选择下拉框
        hospAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, hospNames);
        hospAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The adapter wraps hospNames, so the spinner shows exactly the names loadHospitals
        // collected.
        spinnerHosp.setAdapter(hospAdapter);
        spinnerHosp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The first selection only records the ID, because hospId is still blank. After
                // that, picking a hospital with a different ID clears the card number, social
                // security card, name and phone before the new ID is stored. Re-selecting the same
                // hospital changes nothing.
                String newHospId = hospList.get(position).getHospId();
                if (!StringUtils.isBlank(hospId) && !newHospId.equals(hospId))
                    clearForm(); // 切换医院，重填就诊卡信息
                hospId = hospList.get(position).getHospId();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        //门诊号焦点变化
        textCardNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus and copies the non-empty field text into
                // cardNo when it differs. An emptied field leaves the earlier value in place.
                if (CommonUtils.getTrimmedText(textCardNo).length() > 0 && !CommonUtils.getTrimmedText(textCardNo).equals(cardNo))
                    cardNo = CommonUtils.getTrimmedText(textCardNo);
            }
        });

        //社保卡号焦点变化
        textSocCard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same caching as for the card number, applied to socCard.
                if (CommonUtils.getTrimmedText(textSocCard).length() > 0 && !CommonUtils.getTrimmedText(textSocCard).equals(socCard))
                    socCard = CommonUtils.getTrimmedText(textSocCard);
            }
        });

        //社保卡号输入变化
        textSocCard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes everything but ASCII letters and digits; for example "4401-23" becomes
                // "440123". setText fires this watcher again, but the second pass finds nothing to
                // strip, so the equality check ends the loop. The cursor is then put back at the
                // end of the text.
                String val = CommonUtils.getTrimmedText(textSocCard);
                String newVal = stripNonAlphanumeric(val);
                if (!val.equals(newVal)) {
                    textSocCard.setText(newVal);
                    textSocCard.setSelection(newVal.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        //发送验证码
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the member field because requestCheckCode reads patPhone rather than
                // taking it as a parameter.
                patPhone = CommonUtils.getTrimmedText(textPatPhone);
                if (StringUtils.isBlank(patPhone)) {
                    CommonUtils.showToast(activity, "请输入手机号码");
                    return;
                }
                if (!StringUtils.isPhone(patPhone)) {
                    CommonUtils.showToast(activity, "不是正确的手机号码，无法发送验证码");
                    return;
                }
                // The countdown starts as soon as the request is queued, without waiting for its
                // response, so it also runs when sending the code fails.
                requestCheckCode();
                timeButton.startCountdown();
            }
        });
        //提交绑定
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These locals shadow the cardNo and socCard members, so the values sent come
                // straight from the fields, not from the focus-listener caches. Checks run in
                // order: card number, name, phone, code, then phone format. The first failure
                // shows its toast and stops. The social security card number may be blank.
                String cardNo = CommonUtils.getTrimmedText(textCardNo);
                String socCard = CommonUtils.getTrimmedText(textSocCard);
                String checkNum = CommonUtils.getTrimmedText(textCheckNum);
                // patName and patPhone go into members because bindCard and updateUserInfo read
                // them from there.
                patName = CommonUtils.getTrimmedText(textPatName);
                patPhone = CommonUtils.getTrimmedText(textPatPhone);
                if (StringUtils.isBlank(cardNo)) {
                    CommonUtils.showToast(activity, "请输入门诊号");
                    return;
                }
                if (StringUtils.isBlank(patName)) {
                    CommonUtils.showToast(activity, "请输入姓名");
                    return;
                }
                if (StringUtils.isBlank(patPhone)) {
                    CommonUtils.showToast(activity, "请输入手机号");
                    return;
                }
                if (StringUtils.isBlank(checkNum)) {
                    CommonUtils.showToast(activity, "请输入验证码");
                    return;
                }
                if (!StringUtils.isPhone(patPhone)) {
                    CommonUtils.showToast(activity, "不是正确的手机号码，无法绑定");
                    return;
                }
                bindCard(cardNo, socCard, checkNum);
            }
        });
    }

    /**
     * Resets the cached values and four text fields; hospId, the code field and the default
     * checkbox are left as they are. Emptying textSocCard triggers its watcher, which finds
     * nothing to strip.
     */
    private void clearForm() {
        cardNo = "";
        socCard = "";
        patName = "";
        patPhone = "";
        textCardNo.setText("");
        textSocCard.setText("");
        textPatName.setText("");
        textPatPhone.setText("");
    }

    public void requestCheckCode() {
        // Posts a GetCheckNum request for patPhone, which the caller must have set. The outcome is
        // only shown as a toast.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("Phone", patPhone);
        postParams.put("NumType", "3");
        RequestBase requestBase = ThisApp.buildRequest("GetCheckNum", postParams);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
            }

            public void handleResponse(String responseString) {
                try {
                    Gson gson = new Gson();
                    ResponseBase response = gson.fromJson(responseString, ResponseBase.class);
                    // A code of 1 counts as success. Any other code shows the server's message,
                    // and a body Gson cannot parse falls into the catch.
                    if (response.getCode() == 1)
                        CommonUtils.showToast(activity, "验证码发送成功！");
                    else {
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
     * Posts UpdateUserCard with the given card values plus the members hospId, patName and
     * patPhone, which the submit handler refreshes just before calling.
     */
    public void bindCard(String mzCard, String socCard, String checkNum) {
        //输入框中有绑定就诊卡的信息
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("UserCardId", "");
        postParams.put("UserId", ThisApp.userInfo.getUserId());
        postParams.put("HospId", hospId);
        postParams.put("MzCard", mzCard);
        postParams.put("SocCard", socCard);
        postParams.put("PatName", patName);
        postParams.put("PatPhone", patPhone);
        // The default checkbox is sent as Y when checked and N otherwise.
        postParams.put("IsDefault", checkboxDefault.isChecked() ? "Y" : "N");
        postParams.put("CheckNum", checkNum);
        RequestBase requestBase = ThisApp.buildRequest("UpdateUserCard", postParams);
        // The dialog is dismissed in onError and as the first step of handleResponse, so it also
        // closes when parsing the response fails.
        ProgressDialogHelper.show(activity, R.string.progress_data_post);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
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

            public void handleResponse(String responseString) {
                ProgressDialogHelper.dismiss();
                JLog.e(responseString);
                try {
                    Gson gson = new Gson();
                    ResponseBase response = gson.fromJson(responseString, ResponseBase.class);
                    // On success, a user with no stored name triggers updateUserInfo, which runs
                    // on its own and is not awaited. The screen then sends the broadcast action
                    // named below, so receivers of that action can refresh, and closes.
                    if (response.getCode() == 1) {
                        if (StringUtils.isBlank(ThisApp.userInfo.getUserName())) {
                            //修改已注册用户姓名
                            updateUserInfo();
                        }
                        CommonUtils.showToast(activity, "门诊卡绑定成功");
                        Intent intent = new Intent("broadcast.medcardmz.data.update"); //刷新门诊卡页面
                        sendBroadcast(intent);
                        finish();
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
     * 修改注册用户姓名信息
     */
    private void updateUserInfo() {
        // Resends the user's current profile values with only UserName replaced by patName.
        Map<String, Object> postParams = new HashMap<>();
        postParams.put("UserId", ThisApp.userInfo.getUserId());
        postParams.put("UserName", patName);
        postParams.put("Sex", ThisApp.userInfo.getUserSex());
        postParams.put("BirthDay", ThisApp.userInfo.getUserBirthDay());
        postParams.put("Address", ThisApp.userInfo.getUserAddress());
        postParams.put("CardId", ThisApp.userInfo.getUserCardId());
        RequestBase requestBase = ThisApp.buildRequest("UpdateUserInfo", postParams);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleResponse(String responseString) {
                try {
                    Gson gson = new Gson();
                    ResponseStringApi response = gson.fromJson(responseString, ResponseStringApi.class);
                    // The local user name and the IM nickname are set only when patName is
                    // non-blank and the stored name is still blank, so an existing name is not
                    // overwritten here.
                    if (response.getCode() == 1) {
                        if (!StringUtils.isBlank(patName)) {
                            if (StringUtils.isBlank(ThisApp.userInfo.getUserName())) {
                                ThisApp.userInfo.setUserName(patName);
                                updateNickName(patName);
                            }
                        }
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

    private void updateNickName(final String nickName) {
        // Sets the nickname only when MainActivity.imLoggedIn is true; otherwise nothing is sent
        // and no retry happens here. The callback only logs the outcome.
        if (MainActivity.imLoggedIn) {
            TIMFriendshipManager.getInstance().setNickName(nickName, new TIMCallBack() {
                @Override
                public void onError(int code, String desc) {
                    JLog.e("setNickName failed: " + code + " desc: " + desc);
                }

                @Override
                public void onSuccess() {
                    JLog.d("setNickName succ");
                }
            });
        }
    }

    /**
     * Static so the text watcher can call it. Deletes every character outside A-Z, a-z and 0-9;
     * for example "ab 12-x" gives "ab12x", and empty input returns an empty string.
     */
    public static String stripNonAlphanumeric(String input) {
        Pattern p = Pattern.compile("[^A-Za-z0-9]");
        Matcher m = p.matcher(input);
        return m.replaceAll("").trim();
    }
}
