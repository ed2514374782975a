/*
 * Runs the account registration screen: it collects phone, password, confirmation, check code and
 * an optional referrer, checks them locally and posts them with hospital and patient details to
 * the server. Referrer, hospital, doctor and patient data arrive either through the launching
 * intent's extras in initData or from the QR scan result in onActivityResult, and both paths fill
 * the fields that register later reads. Each server call builds a RequestBase with
 * ThisApp.buildRequest, posts it as the requestData parameter to ThisApp.serverUrl and parses the
 * JSON reply, where code 1 means success. The agreement checkbox enables or disables the register
 * button whenever it changes, and the protocol dialog's button ticks that checkbox. After a
 * successful registration the user info is kept in ThisApp and preferences, and the main screen
 * opens.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ActivityStack;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseStringApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseSystemSpecificationListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseUserInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospPatInfo;
import com.elsaria.wsmobilehosp.logic.model.SystemSpecificationModel;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.ui.timebutton.TimeButton;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class RegisterActivity extends BaseActivity {

    /**
     * Holds this activity for use as a Context inside the anonymous listeners and HTTP callbacks,
     * where this would mean the inner object.
     */
    private AppCompatActivity activity;
    /**
     * hospId and recommendId start empty but can become null, since Bundle.getString returns null
     * for a missing key.
     */
    private String hospId = "";
    private String recommendId = "";
    /**
     * Fallback referrer, sent as doctId when the referrer field is blank; null until set from
     * extras or a scan result.
     */
    private String doctId;
    /**
     * Patient details that prefill the phone and feed register; may be null after extras or a scan
     * result without them, and every reader in this class checks for null first.
     */
    private HospPatInfo patInfo;
    /**
     * These fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @Bind(R.id.toolbarRegister)
    Toolbar toolbarRegister;
    @Bind(R.id.textPhone)
    EditText textPhone;
    @Bind(R.id.imgClearPhone)
    ImageView imgClearPhone;
    @Bind(R.id.relativeLayout)
    RelativeLayout relativeLayout;
    @Bind(R.id.textPwd)
    EditText textPwd;
    @Bind(R.id.imgClearPwd)
    ImageView imgClearPwd;
    @Bind(R.id.relativeLayout2)
    RelativeLayout relativeLayout2;
    @Bind(R.id.textConfirmPwd)
    EditText textConfirmPwd;
    @Bind(R.id.imgClearConfirmPwd)
    ImageView imgClearConfirmPwd;
    @Bind(R.id.relativeLayout3)
    RelativeLayout relativeLayout3;
    @Bind(R.id.view2)
    View view2;
    @Bind(R.id.textCheckNum)
    EditText textCheckNum;
    @Bind(R.id.imgClearCheckNum)
    ImageView imgClearCheckNum;
    @Bind(R.id.timeButton)
    TimeButton timeButton;
    @Bind(R.id.relativeLayout4)
    RelativeLayout relativeLayout4;
    @Bind(R.id.textRecommendId)
    EditText textRecommendId;
    @Bind(R.id.btnRegister)
    Button btnRegister;
    @Bind(R.id.checkboxAgreeProtocol)
    CheckBox checkboxAgreeProtocol;
    @Bind(R.id.textProtocol)
    TextView textProtocol;
    @Bind(R.id.btnToQRCode)
    ImageButton btnToQRCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up in it, and bind
        // must come before initData and initListeners because both use the bound views.
        setContentView(R.layout.activity_register);

        activity = this;
        ButterKnife.bind(this);

        initData();
        initListeners();
    }

    public void initData() {
        // Starts with an empty HospPatInfo so patInfo is non-null when no extras are present; the
        // getSerializable below can still replace it with null.
        patInfo = new HospPatInfo();
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            hospId = bundle.getString("HOSPID");
            recommendId = bundle.getString("RECOMMENDID");
            doctId = bundle.getString("DOCTID");
            patInfo = (HospPatInfo) bundle.getSerializable("HOSPPATINFO");

            // The referrer field is only made visible and filled when a non-blank referrer id was
            // passed; otherwise it keeps its layout visibility.
            if (!StringUtils.isBlank(recommendId)) {
                textRecommendId.setVisibility(View.VISIBLE);
                textRecommendId.setText(recommendId);
            }
            // Prefills the phone from the patient details; when patInfo is null the field is set
            // to empty.
            textPhone.setText(patInfo == null ? "" : patInfo.getPatPhone());
        }
    }

    public void initListeners() {

        toolbarRegister.setNavigationIcon(R.drawable.btn_back);
        toolbarRegister.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnToQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrScanner();

            }
        });

        // The four clear icons start hidden and are shown only while their own field has focus,
        // through the focus listeners below.
        imgClearPhone.setVisibility(View.INVISIBLE);
        imgClearPwd.setVisibility(View.INVISIBLE);
        imgClearConfirmPwd.setVisibility(View.INVISIBLE);
        imgClearCheckNum.setVisibility(View.INVISIBLE);

        textPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgClearPhone.setVisibility(View.VISIBLE);
                } else {
                    imgClearPhone.setVisibility(View.INVISIBLE);
                }
            }
        });

        textPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgClearPwd.setVisibility(View.VISIBLE);
                } else {
                    imgClearPwd.setVisibility(View.INVISIBLE);
                }
            }
        });

        textConfirmPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgClearConfirmPwd.setVisibility(View.VISIBLE);
                } else {
                    imgClearConfirmPwd.setVisibility(View.INVISIBLE);
                }
            }
        });

        textCheckNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    imgClearCheckNum.setVisibility(View.VISIBLE);
                } else {
                    imgClearCheckNum.setVisibility(View.INVISIBLE);
                }
            }
        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the phone before asking for a code: a blank or malformed number shows its
                // own message and moves focus back to the phone field.
                String phone = textPhone.getText().toString();
                if (StringUtils.isBlank(phone)) {
                    CommonUtils.showToast(activity, "请输入手机号码");
                    textPhone.requestFocus();
                } else if (!StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(activity, "请输入正确的手机号码");
                    textPhone.requestFocus();
                } else {
                    // The countdown starts right after the request is queued, without waiting for
                    // the server reply, so it runs whatever the reply is.
                    sendCheckCode(phone);
                    timeButton.start();
                }
            }
        });

        checkboxAgreeProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Registration is clickable only while the box is ticked; the protocol dialog's
                // button ticks it too, which fires this listener.
                btnRegister.setEnabled(b);
            }
        });

        textProtocol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches and shows the protocol stored under the fixed code passed here.
                loadProtocol("00001");
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = textPhone.getText().toString();
                String password = textPwd.getText().toString();
                String confirmPwd = textConfirmPwd.getText().toString();
                String checkNum = textCheckNum.getText().toString();

                // Checks run in a fixed order: all four fields non-blank, then phone format, then
                // a password of at least 4 characters, then a matching confirmation; the first
                // failing check shows its message and focuses that field. Example: a valid phone
                // with password and confirmation both "abc" stops at the length check.
                if (StringUtils.isBlank(phone)) {
                    CommonUtils.showToast(activity, "请输入手机号码");
                    textPhone.requestFocus();
                } else if (StringUtils.isBlank(password)) {
                    CommonUtils.showToast(activity, "请输入密码");
                    textPwd.requestFocus();
                } else if (StringUtils.isBlank(confirmPwd)) {
                    CommonUtils.showToast(activity, "请再次输入密码");
                    textConfirmPwd.requestFocus();
                } else if (StringUtils.isBlank(checkNum)) {
                    CommonUtils.showToast(activity, "请输入验证码");
                    textCheckNum.requestFocus();
                } else if (!StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(activity, "请输入正确的手机号码");
                    textPhone.requestFocus();
                } else if (password.length() < 4) {
                    CommonUtils.showToast(activity, "密码长度不能少于4个字符");
                    textPwd.requestFocus();
                } else if (!password.equals(confirmPwd)) {
                    CommonUtils.showToast(activity, "两次密码输入不一致");
                    // On a mismatch only the confirmation is cleared, so the user retypes it
                    // against the kept password.
                    textConfirmPwd.setText("");
                    textConfirmPwd.requestFocus();
                } else {
                    // If the typed phone differs from the prefilled patient phone, patInfo is
                    // replaced by an empty HospPatInfo, so the passed or scanned patient's details
                    // are not sent with a different number.
                    if (patInfo != null && !phone.equals(patInfo.getPatPhone())) {
                        patInfo = new HospPatInfo();
                    }
                    register(phone, password, checkNum);
                }
            }
        });

        // Each clear icon empties only its own field; focus and icon visibility are left to the
        // focus listeners.
        imgClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPhone.setText("");
            }
        });

        imgClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPwd.setText("");
            }
        });

        imgClearConfirmPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textConfirmPwd.setText("");
            }
        });

        imgClearCheckNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textCheckNum.setText("");
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK result is read, and requestCode is not checked, so any successful
        // result coming back here is treated as a scan result.
        if (resultCode == RESULT_OK) {
            // Replaces hospital and referrer from the result; the referrer field is only shown and
            // filled when the new id is non-blank, otherwise it keeps its earlier text.
            hospId = data.getExtras().getString("HOSPID");
            recommendId = data.getExtras().getString("RECOMMENDID");

            // 如果存在推荐人
            if (!StringUtils.isBlank(recommendId)) {
                textRecommendId.setVisibility(View.VISIBLE);
                textRecommendId.setText(recommendId);
            }
            // Overwrites doctId and patInfo from the result; if the patient key is missing,
            // patInfo becomes null and the next line clears the phone field.
            doctId = data.getExtras().getString("DoctId");
            patInfo = (HospPatInfo) data.getExtras().getSerializable("HospPatInfo");
            textPhone.setText(patInfo == null ? "" : patInfo.getPatPhone());
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void sendCheckCode(String phone) {
        // Asks the server to send a check code to the phone; the outcome is only shown as a toast,
        // and nothing else in this class depends on it.
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", phone);
        param.put("NumType", "1");
        RequestBase request = ThisApp.buildRequest("GetCheckNum", param);

        // Posts the request as a single form parameter, requestData, holding the request's string
        // form; the callback receives the reply as a string.
        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        // Any network failure is reported with the timeout message, whatever its
                        // cause.
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JLog.i("response-->:  " + response);
                            // Code 1 means the code was sent; any other code shows the server's
                            // msg. A reply that fails to parse, or parses to null, ends in the
                            // catch below with the generic access message.
                            ResponseStringApi temp = new Gson().fromJson(response, ResponseStringApi.class);
                            if (temp.getCode() == 1) {
                                CommonUtils.showToast(activity, "验证码发送成功！");
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + temp.getMsg());
                                CommonUtils.showToast(activity, temp.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    public void register(final String phone, final String password, String checkNum) {
        // Sends the typed credentials with hospId and the patient fields, each patient field
        // falling back to "" when patInfo is null.
        Map<String, Object> param = new HashMap<>();
        param.put("Phone", phone);
        param.put("Password", password);
        param.put("CheckNum", checkNum);
        param.put("HospId", hospId);
        param.put("MzCard", patInfo == null ? "" : patInfo.getMzCard());
        param.put("PatName", patInfo == null ? "" : patInfo.getPatName());
        param.put("Sex", patInfo == null ? "" : patInfo.getSex());
        param.put("Address", patInfo == null ? "" : patInfo.getAddress());
        param.put("BirthDay", patInfo == null ? "" : patInfo.getBirthDay());
        param.put("CardId", patInfo == null ? "" : patInfo.getCardId());
        param.put("PatNo", patInfo == null ? "" : patInfo.getPatNo());
        // The referrer sent as doctId is the trimmed referrer text when it is non-blank, else
        // doctId. Example: a field holding "  " trims to blank, so doctId from extras or the scan
        // is sent; " D12 " sends "D12".
        String rId = StringUtils.isBlank(CommonUtils.getTrimmedText(textRecommendId)) ?
                doctId : CommonUtils.getTrimmedText(textRecommendId);
        param.put("doctId", rId);

        RequestBase request = ThisApp.buildRequest("UserRegister", param);

        // The progress dialog is dismissed first thing in both onError and onResponse, so it
        // closes whatever the outcome.
        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            // Code 1 means registered; any other code shows the server's msg, and
                            // a parse failure or null reply lands in the catch.
                            ResponseUserInfoApi temp = new Gson().fromJson(response, ResponseUserInfoApi.class);
                            if (temp.getCode() == 1) {
                                CommonUtils.showToast(activity, "注册成功！");
                                // On success the returned user becomes ThisApp.userInfo with the
                                // phone and password set on it, and phone, password and a
                                // not-logged-out flag are saved to preferences.
                                ThisApp.userInfo = temp.getData();
                                ThisApp.userInfo.setIsLoginOut(false);
                                ThisApp.userInfo.setPhone(phone);
                                ThisApp.userInfo.setPassword(password);
                                PreferenceHelper.getInstance().putString("Phone", phone);
                                PreferenceHelper.getInstance().putString("Password", password);
                                PreferenceHelper.getInstance().putBoolean("IsLoginOut", false);
                                // MainActivity is opened with toCenter set, then this screen and
                                // the login screen are finished through ActivityStack, so going
                                // back does not return to them.
                                Intent intent = new Intent(activity, MainActivity.class);
                                intent.putExtra("toCenter", true);
                                startActivity(intent);
                                ActivityStack.getInstance().finishActivity(RegisterActivity.class);
                                ActivityStack.getInstance().finishActivity(LoginActivity.class);
                            } else {
                                JLog.e(getString(R.string.service_exception_return) + temp.getMsg());
                                CommonUtils.showToast(activity, temp.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 加载协议
     *
     * @param code code
     */
    public void loadProtocol(String code) {
        // Concatenates the content of every returned specification item in list order and shows it
        // as HTML in a WebView dialog; empty combined content shows a toast instead of the dialog.
        Map<String, Object> param = new HashMap<>();
        param.put("Code", code);
        RequestBase request = ThisApp.buildRequest("GetSystemSpecificationList", param);

        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onError(Call call, Exception e) {
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_access_exception) + e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                    }

                    @Override
                    public void onResponse(String response) {

                        ProgressDialogHelper.dismiss();
                        JLog.e(response);
                        try {
                            ResponseSystemSpecificationListApi temp = new Gson().fromJson(response, ResponseSystemSpecificationListApi.class);
                            if (temp.getCode() == 1) {
                                // Example: items with contents "<p>A</p>" and "<p>B</p>" give the
                                // single page "<p>A</p><p>B</p>".
                                String content = "";
                                for (int i = 0; i < temp.getData().size(); i++) {
                                    SystemSpecificationModel model = temp.getData().get(i);
                                    content += model.getContent();
                                }
                                WebView webView = new WebView(activity);
                                if ("".equals(content)) {
                                    CommonUtils.showToast(activity, "用户注册协议无内容！");
                                } else {
                                    webView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("用户注册协议").setView(webView);
                                    // Pressing the dialog's button ticks the agreement box, whose
                                    // listener then enables the register button.
                                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            checkboxAgreeProtocol.setChecked(true);
                                        }
                                    }).show();
                                }

                            } else {
                                JLog.e(getString(R.string.service_exception_return) + temp.getMsg());
                                CommonUtils.showToast(activity, temp.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(getString(R.string.service_access_exception) + e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }
                    }
                });
    }

    /**
     * 打开二维码扫描界面
     */
    private void openQrScanner() {
        // From Android 6.0 (API 23) the camera needs a runtime grant; without it the grant is
        // requested and the scanner opens later from onRequestPermissionsResult. Older versions
        // open the scanner directly with request code 1.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 1);
            }
        } else {
            startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // 1001 matches the request made in openQrScanner; on a grant it calls openQrScanner
            // again, which now passes the permission check and opens the scanner.
            case 1001:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission Granted
                    openQrScanner();
                } else {
                    // Permission Denied
                    Toast.makeText(this, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
                }
                break;
            // Any other request code is handed to the superclass unchanged.
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
