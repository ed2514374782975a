/*
 * Runs the phone-and-password login screen and the chain of calls that follows a successful login.
 * A tap on the login button checks the input and calls doLogin. Its reply handler fills the shared
 * ThisApp.userInfo and ThisApp.lastAddress, saves the phone, password and sign to preferences, and
 * then calls fetchUserCardList. That request ends in loginIM whether it succeeds or fails, and
 * loginIM signs in to the TIM SDK with the values set earlier before opening the next screen. A
 * separate path asks for camera permission, opens QRCodeScanActivity and passes its result on to
 * RegisterActivity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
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
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.utils.SDKHelper;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseCardListApi;
import com.elsaria.wsmobilehosp.logic.api.ResponseUserInfoApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospPatInfo;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.PreferenceHelper;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Holds three pieces of state besides the bound views: the screen to open after login, a self
 * reference used by listeners, and loginRetryCount, which limits IM sign-in retries.
 */
public class LoginActivity extends BaseActivity {
    private static final String TAG = LoginActivity.class.getSimpleName();// log tag

    /**
     * Set to this in onCreate so that anonymous listeners and callbacks can pass the activity as a
     * Context.
     */
    private AppCompatActivity activity;
    @Bind(R.id.btnToQRCode)
    ImageButton btnToQRCode;
    /**
     * Stays null unless the starting intent carried an "afterLoginAction" extra. When it is null,
     * MainActivity is opened after IM login instead.
     */
    private Class afterLoginClass;
    @Bind(R.id.toolbarLogin)
    Toolbar toolbarLogin;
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
    @Bind(R.id.btnLogin)
    Button btnLogin;
    @Bind(R.id.textToRegister)
    TextView textToRegister;
    @Bind(R.id.textToForgetPwd)
    TextView textToForgetPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        activity = this;
        // Binding must run after setContentView so that the views exist. It must also run before
        // loadSavedPhone and initListeners, because both read the bound fields.
        ButterKnife.bind(this);
        loadSavedPhone();
        initListeners();
    }

    /**
     * 读取登录后要跳转的界面，并加载上次登录过的手机号，如果存在的话
     */
    public void loadSavedPhone() {
        // 获取登录成功后要跳转的界面对应的class
        Serializable actionClass = getIntent().getSerializableExtra("afterLoginAction");
        // The extra is cast to Class without a check, so a caller must put a Class object under
        // this key.
        if (actionClass != null) {
            this.afterLoginClass = (Class) actionClass;
        }

        // 读取上次登录过的手机号，如果存在的话
        String savedPhone = PreferenceHelper.getInstance().getString("Phone", "");
        // The default is "", so a missing or blank saved phone leaves the field as the layout set
        // it.
        if (!StringUtils.isBlank(savedPhone)) {
            textPhone.setText(savedPhone);
        }
    }

    /**
     * 初始化监听器
     */
    public void initListeners() {
        toolbarLogin.setNavigationIcon(R.drawable.btn_back);
        // The back arrow only finishes this screen and starts no other one.
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnToQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openQRCodeScan();
            }
        });

        // 清除控件 获得焦点后显示, 失焦后隐藏
        imgClearPhone.setVisibility(View.INVISIBLE);
        // Both clear icons start hidden, because neither text field has focus yet. The focus
        // listeners below then show each icon only while its own field is focused.
        imgClearPwd.setVisibility(View.INVISIBLE);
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

        /**
         * 登录
         */
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String phone = textPhone.getText().toString();
                final String password = textPwd.getText().toString();
                // The checks run in this order: blank phone, blank password, then phone format.
                // The first check that fails picks the message and the field that gets focus, so a
                // blank password is reported before a badly formed phone.
                if (StringUtils.isBlank(phone)) {
                    CommonUtils.showToast(activity, "请输入手机号码");// "phone is blank"
                    textPhone.requestFocus();
                } else if (StringUtils.isBlank(password)) {
                    CommonUtils.showToast(activity, "请输入密码");// "password is blank"
                    textPwd.requestFocus();
                } else if (!StringUtils.isPhone(phone)) {
                    CommonUtils.showToast(activity, "请输入正确的手机号码");
                    textPhone.requestFocus();
                } else {
                    // Resets the counter on every tap, so each attempt starts with a full IM retry
                    // budget for loginIM's error callback.
                    loginRetryCount = 0;
                    doLogin(phone, password);
                }
            }
        });

        // 点击清除按钮时清除文本框
        imgClearPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPhone.setText("");
            }
        });
        // 点击清除按钮时清除文本框
        imgClearPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textPwd.setText("");
            }
        });

        // 立即注册
        textToRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens registration with no extras. The QR path in onActivityResult opens the
                // same screen with hospital data attached.
                startActivity(new Intent(activity, RegisterActivity.class));
            }
        });

        textToForgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, ForgetPwdActivity.class));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code counts as a scanner result here once resultCode is RESULT_OK. In that
        // case data and its extras must be non-null.
        if (resultCode == RESULT_OK) {
            String strHospId = data.getExtras().getString("HOSPID"); // 医院Id
            String strRecommCode = data.getExtras().getString("RECOMMENDID"); // 推荐码

            String strDoctId = data.getExtras().getString("DoctId"); // 医生Id
            HospPatInfo hospPatInfo = (HospPatInfo) data.getExtras().getSerializable("HospPatInfo");
            // 跳转到注册界面
            Intent intent = new Intent(activity, RegisterActivity.class);
            // Some keys are renamed for RegisterActivity. "DoctId" becomes "DOCTID" and
            // "HospPatInfo" becomes "HOSPPATINFO", while "HOSPID" and "RECOMMENDID" keep their
            // names.
            Bundle bundle = new Bundle();
            bundle.putString("HOSPID", strHospId);
            bundle.putString("RECOMMENDID", strRecommCode);
            bundle.putString("DOCTID", strDoctId);
            bundle.putSerializable("HOSPPATINFO", hospPatInfo);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        // Called for every result, whether or not the register screen was opened.
        super.onActivityResult(requestCode, resultCode, data);
    }

    // 登录重试计数
    private int loginRetryCount = 0;

    /**
     * 用户登录
     *
     * @param phone    手机号码
     * @param password 登录密码
     */
    public void doLogin(final String phone, final String password) {
        // The map holds the raw phone and password. ThisApp.buildRequest wraps it under the action
        // "UserLogin", and the request's string form is posted as the single form field
        // "requestData" to ThisApp.serverUrl.
        Map<String, Object> requestParams = new HashMap<String, Object>();
        requestParams.put("Phone", phone);
        requestParams.put("Password", password);
        RequestBase request = ThisApp.buildRequest("UserLogin", requestParams);

        // 发送请求
        ProgressDialogHelper.show(this.activity, R.string.progress_loading);
        // The progress dialog shown just above is dismissed on each failure branch of this
        // callback. On success it stays up until handleCardListResponse closes it.
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleLoginResponse(response);
            }

            @Override
            public void onError(Call request, Exception e) {
                // A network failure ends the attempt with a timeout toast. No retry is made, and
                // the IM steps are not reached.
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
            }

            public void handleLoginResponse(String response) {
                try {
                    // A code of 1 means success; any other code shows the server's message. A
                    // parse failure, or a null field read below, falls into the catch block.
                    ResponseUserInfoApi responseResult = new Gson().fromJson(response, ResponseUserInfoApi.class);
                    if (responseResult.getCode() == 1) {
                        ThisApp.userInfo = responseResult.getData();

                        // 出生日期转换
                        String birthday = ThisApp.userInfo.getUserBirthDay();
                        String userBirthDay = "";
                        // Keeps only the first 10 characters of the birthday. A value of 19
                        // characters is cut to 10, while a blank value or one under 10 characters
                        // becomes "".
                        if (!StringUtils.isBlank(birthday) && birthday.length() >= 10) {
                            userBirthDay = birthday.substring(0, 10);
                        }
                        ThisApp.userInfo.setUserBirthDay(userBirthDay);

                        // The phone and password the user typed overwrite the matching fields of
                        // the object the server returned. The user id read next sets
                        // ThisApp.lastAddress, which loginIM later uses as the IM identifier.
                        ThisApp.userInfo.setPhone(phone);// 手机号码
                        ThisApp.userInfo.setPassword(password);// 密码
                        ThisApp.userInfo.setIsLoginOut(false);

                        // 腾讯云 IM 登录标识
                        ThisApp.lastAddress = "yh_" + ThisApp.userInfo.getUserId();

                        // 读取缓存中的当前就诊卡
                        ThisApp.userInfo.setCurrentCard(PreferenceHelper.getInstance().getString("CurrentCard", ""));

                        // 保存登录成功后的重要信息
                        PreferenceHelper.getInstance().putString("Phone", phone);// 手机号码
                        // The phone saved just above goes under the same "Phone" key that
                        // loadSavedPhone reads on the next visit, which prefills the field.
                        PreferenceHelper.getInstance().putString("Password", password);// 密码
                        PreferenceHelper.getInstance().putBoolean("IsLoginOut", false);
                        // 保存UserSign
                        PreferenceHelper.getInstance().putString("UserSign", StringUtils.firstNonBlank(new String[]{ThisApp.userInfo.getUserSign()}));

                        // The dialog is left showing. The card list comes next, then IM login, so
                        // ThisApp.userInfo must be fully set before this call.
                        fetchUserCardList();
                    } else {
                        // On a server-side refusal, the dialog closes and the message is shown.
                        // fetchUserCardList and loginIM are not called.
                        ProgressDialogHelper.dismiss();
                        JLog.e(getString(R.string.service_exception_return) + responseResult.getMsg());
                        CommonUtils.showToast(activity, responseResult.getMsg());
                    }
                } catch (Exception e) {
                    ProgressDialogHelper.dismiss();
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                }
            }
        });

    }

    /**
     * 获取用户的就诊卡列表
     */
    public void fetchUserCardList() {
        Map<String, Object> requestParams = new HashMap<String, Object>();
        // Reads the user id from ThisApp.userInfo, so this must only run after handleLoginResponse
        // has stored it.
        requestParams.put("UserId", ThisApp.userInfo.getUserId());
        RequestBase request = ThisApp.buildRequest("GetUserCardList", requestParams);

        // 获取就诊卡列表
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                handleCardListResponse(response);
            }

            @Override
            public void onError(Call request, Exception e) {
                // A failed card-list request still goes on to loginIM, so login can finish without
                // a card list.
                ProgressDialogHelper.dismiss();
                JLog.e(getString(R.string.service_access_exception) + e.toString());
                CommonUtils.showToast(activity, getString(R.string.service_exception_timeout));
                loginIM();
            }

            public void handleCardListResponse(String response) {
                // Closes the dialog opened by doLogin before parsing, so it closes on every path
                // through this handler.
                ProgressDialogHelper.dismiss();
                try {
                    final ResponseCardListApi responseResult = new Gson().fromJson(response, ResponseCardListApi.class);
                    if (responseResult.getCode() == 1) {
                        // Stores the list in the UserInfoManagerNew singleton for later use by
                        // other screens.
                        UserInfoManagerNew.getInstance().setmCardList(responseResult.getData());
                    } else {
                        JLog.e(getString(R.string.service_exception_return) + responseResult.getMsg());
                        CommonUtils.showToast(activity, responseResult.getMsg());
                    }
                } catch (Exception e) {
                    JLog.e(getString(R.string.service_access_exception) + e.toString());
                    CommonUtils.showToast(activity, getString(R.string.service_access_exception) + e.toString());
                }
                // Runs after the success, refusal and exception branches alike.
                loginIM();
            }
        });

    }

    /**
     * IM 服务登录
     */
    private void loginIM() {

        // The SDK helper is initialised again on every call, including retries made from the
        // callbacks below.
        new SDKHelper().init(ThisApp.appContext);
        // loginId is "yh_" followed by the user id, and the user sign comes from the login reply.
        // Both were set by handleLoginResponse.
        final String loginId = ThisApp.lastAddress;
        final String userSign = ThisApp.userInfo.getUserSign();
        JLog.d(TAG, "login:" + loginId);

        TIMUser user = new TIMUser();
        user.setIdentifier(loginId);
        // The app id set on the user here is the same literal that is passed as the first argument
        // of login below.
        user.setAccountType(String.valueOf(10601));
        user.setAppIdAt3rd(String.valueOf(1400024879));
        TIMManager.getInstance().login(1400024879, user, userSign, new TIMCallBack() {
            @Override
            public void onSuccess() {
                JLog.d("登录腾讯云成功" + TIMManager.getInstance().getLoginUser());
                // 腾讯云 IM用户登录成功
                if (TIMManager.getInstance().getLoginUser().equals(loginId)) {
                    MainActivity.imLoggedIn = true;

                    // Old IM data is cleared before the profile, contacts and doctor list are
                    // requested again, so nothing stale stays from a previous account.
                    UserInfoManagerNew.getInstance().ClearData();// 清除旧数据
                    // 读取自己的个人资料
                    UserInfoManagerNew.getInstance().getSelfProfile();
                    // 获取联系人列表
                    UserInfoManagerNew.getInstance().getContactsListFromServer();
                    // 获取医生列表
                    UserInfoManagerNew.getInstance().getDoctorListFromYTY();

                    // Sends the "broadcast.message.loginToIMServer" broadcast from a new thread,
                    // to tell receivers that the IM service is ready.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 通知 IM服务准备完毕
                            Intent intent = new Intent("broadcast.message.loginToIMServer");
                            activity.sendBroadcast(intent);
                        }
                    }).start();

                    // Picks the next screen. If the intent has isFinished set, this screen
                    // finishes and returns to the caller. If afterLoginClass is set, this screen
                    // finishes and that class is started. Otherwise MainActivity is started and
                    // this screen stays on the back stack. ThisApp.currentActivity is used as the
                    // context.
                    if (LoginActivity.this.getIntent().getBooleanExtra("isFinished", false)) {
                        LoginActivity.this.finish();
                    }
                    // 跳转到登录后的目标界面，没有则跳转到MainActivity
                    else if (afterLoginClass != null) {
                        Intent intent = new Intent(ThisApp.currentActivity, afterLoginClass);
                        LoginActivity.this.finish();
                        startActivity(intent);
                    } else {
                        startActivity(new Intent(ThisApp.currentActivity, MainActivity.class));
                    }
                } else {
                    loginIM();
                }
            }

            @Override
            public void onError(int i, String s) {
                // Each failure shows a network toast. Another attempt is made only while
                // loginRetryCount is below 5. The count is raised after loginIM is called and is
                // reset to 0 only by the login button.
                JLog.e(TAG, "login failed. code: " + i + " errmsg: " + s);
                CommonUtils.showToast(activity, "网络故障，请检查网络后重新登录");
                // 重试计数
                if (loginRetryCount < 5) {
                    loginIM();
                    loginRetryCount++;
                }
            }
        });
    }

    /**
     * 扫描二维码功能
     */
    private void openQRCodeScan() {

        // Android 6.0申请相机权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 判断是否已获得相机权限
            int permission = checkSelfPermission(Manifest.permission.CAMERA);
            // On Android 6.0 and later, a missing camera permission is requested with code 1001,
            // and onRequestPermissionsResult comes back here once it is granted. Earlier versions
            // open the scanner directly. The scanner is started with request code 1, which
            // onActivityResult does not check.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
            } else {
                startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 1);
            }
        } else {
            startActivityForResult(new Intent(activity, QRCodeScanActivity.class), 1);
        }
    }

    /**
     * 回调 申请权限的结果
     * Callback received when a permissions request has been completed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only code 1001 is handled here. An empty grantResults array, which is what a cancelled
        // request gives, counts as a denial. A grant calls openQRCodeScan again, which checks the
        // permission once more and opens the scanner.
        switch (requestCode) {
            case 1001: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openQRCodeScan();

                } else {
                    Toast.makeText(this, "申请定位权限失败,请到设置中打开定位权限", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            default:
                // Request codes other than 1001 go to the superclass unchanged.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

}
