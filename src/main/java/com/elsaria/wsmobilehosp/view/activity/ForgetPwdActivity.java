/*
 * Lets a user set a new password by entering a phone number, the new password twice and a check
 * code requested from the server. onCreate inflates the layout, binds the views and then wires the
 * listeners. The countdown button checks the phone and posts a GetCheckNum request. The submit
 * button runs a chain of field checks and posts UpdateUserPassword. Both requests go to
 * ThisApp.serverUrl as a single requestData form parameter, and the reply is parsed as JSON into
 * ResponseStringApi, where code 1 means success; after a successful reset the activity finishes.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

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
import com.elsaria.wsmobilehosp.view.ui.timebutton.TimeButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 功能：找回密码
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Holds this activity so the anonymous listeners and HTTP callbacks can pass it to toasts and
     * the progress dialog.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, because binding looks the ids up in
        // the inflated layout. setupListeners must come after it, because it dereferences every
        // bound field.
        setContentView(R.layout.activity_forget_pwd);
        context = this;
        ButterKnife.bind(this);
        initData();
        setupListeners();
    }

    /**
     * 初始化数据
     */
    public void initData() {

    }

    /**
     * 设置监听
     */
    public void setupListeners() {
        toolbarForgetPwd.setNavigationIcon(R.drawable.btn_back);
        toolbarForgetPwd.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's back arrow simply closes the screen; nothing typed is kept.
                finish();
            }
        });

        /**
         * 清除按钮默认隐藏，输入框获得焦点时显示
         */
        imgClearPhone.setVisibility(View.INVISIBLE);
        imgClearNewPwd.setVisibility(View.INVISIBLE);
        imgSecondClearNewPwd.setVisibility(View.INVISIBLE);
        imgClearCheckNum.setVisibility(View.INVISIBLE);
        // Each clear icon follows the focus of its own field. INVISIBLE rather than GONE keeps the
        // icon's space in the layout, so the field does not shift width when focus moves.
        textPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imgClearPhone.setVisibility(View.VISIBLE);
                } else {
                    imgClearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });
        textNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imgClearNewPwd.setVisibility(View.VISIBLE);
                } else {
                    imgClearNewPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        textSecondNewPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imgSecondClearNewPwd.setVisibility(View.VISIBLE);
                } else {
                    imgSecondClearNewPwd.setVisibility(View.INVISIBLE);
                }
            }
        });
        textCheckNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    imgClearCheckNum.setVisibility(View.VISIBLE);
                } else {
                    imgClearCheckNum.setVisibility(View.INVISIBLE);
                }
            }
        });

        /**
         * 倒计时按钮点击事件
         */
        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks that the phone is blank first and then its format. Either failure shows a
                // toast and returns focus to the phone field, and then neither the request nor the
                // countdown starts.
                String phone = textPhone.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    CommonUtils.showToast(context, "请输入手机号码");
                    textPhone.requestFocus();
                } else if (!StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(context, "请输入正确的手机号码");
                    textPhone.requestFocus();
                } else {
                    // The countdown starts right after the request is handed off, without waiting
                    // for the server's answer. The button's timer state therefore does not depend
                    // on whether the code was actually sent.
                    sendCheckCode(phone);
                    timeButton.startTimer();
                }
            }
        });

        /**
         * 找回密码按钮点击
         */
        btnForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is reported: all four
                // blank checks first, then length, phone format, password rule and finally the
                // match. Example: phone "123", passwords "ab" and "ab", code "1234" are all
                // non-blank. The length 2 is below 4, so the length toast appears even though the
                // phone format is also wrong.
                String phone = textPhone.getText().toString();
                String newPwd = textNewPwd.getText().toString();
                String secondPwd = textSecondNewPwd.getText().toString();
                String checkNum = textCheckNum.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    CommonUtils.showToast(context, "请输入手机号码");
                    textPhone.requestFocus();
                } else if (StringUtils.isBlank(newPwd)) {
                    CommonUtils.showToast(context, "请输入新密码");
                    textNewPwd.requestFocus();
                } else if (StringUtils.isBlank(secondPwd)) {
                    CommonUtils.showToast(context, "请再次输入新密码");
                    textSecondNewPwd.requestFocus();
                } else if (StringUtils.isBlank(checkNum)) {
                    CommonUtils.showToast(context, "请输入验证码");
                    textCheckNum.requestFocus();
                } else if (newPwd.length() < 4) {
                    CommonUtils.showToast(context, "密码长度不能少于4个字符");
                    textNewPwd.requestFocus();
                } else if (!StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(context, "请输入正确的手机号码");
                    textPhone.requestFocus();
                } else if (!StringUtils.isPassword(newPwd)) {
                    CommonUtils.showToast(context, "密码格式字母，数字，特殊字符至少包含两种！");
                    textNewPwd.requestFocus();
                } else if (!newPwd.equals(secondPwd)) {
                    CommonUtils.showToast(context, "两次输入密码不一致");
                    // On a mismatch only the confirmation field is cleared, and the first entry is
                    // kept for the user to retype against.
                    textSecondNewPwd.setText("");
                    textSecondNewPwd.requestFocus();
                } else {
                    // Reached only when every check above has passed.
                    updatePassword(phone, newPwd, checkNum);
                }
            }
        });

        // The clear icons only empty their own field; focus and the other fields are left
        // unchanged.
        imgClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPhone.setText("");
            }
        });
        imgClearNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textNewPwd.setText("");
            }
        });
        imgSecondClearNewPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textSecondNewPwd.setText("");
            }
        });
        imgClearCheckNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCheckNum.setText("");
            }
        });

    }

    /**
     * 发送验证码
     */
    public void sendCheckCode(String phone) {
        // The map is wrapped by ThisApp.buildRequest under the method name GetCheckNum. Its
        // toString form is what goes out as requestData.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Phone", phone);
        dataMap.put("NumType", "2");
        RequestBase requestBase = ThisApp.buildRequest("GetCheckNum", dataMap);
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", requestBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        // The string delivered by the callback is handed to the local
                        // handleResponse for parsing.
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // A transport failure is logged and reported with the timeout message. No
                        // progress dialog is shown for this request, so there is none to dismiss.
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String data) {
                        JLog.e(data);
                        try {
                            // If data is empty, Gson returns null and getCode throws a
                            // NullPointerException. The catch below handles that the same way as
                            // malformed JSON, with the access-exception toast.
                            ResponseStringApi responseStringApi = new Gson().fromJson(data, ResponseStringApi.class);
                            // Any code other than 1 logs the server's message, but the user sees
                            // only a generic failure toast.
                            if (responseStringApi.getCode() == 1) {
                                CommonUtils.showToast(context, "验证码发送成功！");
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseStringApi.getMsg());
                                CommonUtils.showToast(context, "验证码发送失败！");
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 更新用户密码
     */
    public void updatePassword(String phone, String newPwd, String checkNum) {
        // Sends the phone, the new password and the check code together, with OldPassword present
        // in the map as an empty string.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("Phone", phone);
        dataMap.put("NewPassword", newPwd);
        dataMap.put("OldPassword", "");
        dataMap.put("CheckNum", checkNum);

        RequestBase requestBase = ThisApp.buildRequest("UpdateUserPassword", dataMap);

        // The dialog is shown before the request. Both onError and handleResponse dismiss it as
        // their first step, so it closes on network failure, on a server error and on a parse
        // failure.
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
                        CommonUtils.showToast(context, getString(R.string.service_exception_timeout));
                    }

                    public void handleResponse(String data) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(data);
                        try {
                            ResponseStringApi responseStringApi = new Gson().fromJson(data, ResponseStringApi.class);
                            // Success closes the screen. Failure shows the server's own message to
                            // the user, unlike sendCheckCode, and leaves the fields as they are
                            // for another attempt.
                            if (responseStringApi.getCode() == 1) {
                                CommonUtils.showToast(context, "找回密码成功");
                                finish();
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + responseStringApi.getMsg());
                                CommonUtils.showToast(context, responseStringApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(context, getString(R.string.service_access_exception));
                        }
                    }
                });


    }

    /**
     * These fields are not private because the binder assigns them directly from the same package.
     * Until bind runs they are null, and after unbind they are null again.
     */
    @Bind(R.id.toolbarForgetPwd)
    Toolbar toolbarForgetPwd;
    @Bind(R.id.textPhone)
    EditText textPhone;
    @Bind(R.id.imgClearPhone)
    ImageView imgClearPhone;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.textNewPwd)
    EditText textNewPwd;
    @Bind(R.id.imgClearNewPwd)
    ImageView imgClearNewPwd;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Bind(R.id.textSecondNewPwd)
    EditText textSecondNewPwd;
    @Bind(R.id.imgSecondClearNewPwd)
    ImageView imgSecondClearNewPwd;
    @Bind(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    /**
     * Bound as a plain View because nothing here uses it beyond the reference itself.
     */
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.textCheckNum)
    EditText textCheckNum;
    @Bind(R.id.imgClearCheckNum)
    ImageView imgClearCheckNum;
    /**
     * Custom view whose startTimer is called only after the phone passes validation in the
     * countdown click handler.
     */
    @Bind(R.id.timeButton)
    TimeButton timeButton;
    @Bind(R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @Bind(R.id.btnForgetPwd)
    Button btnForgetPwd;
}
