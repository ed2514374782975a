/*
 * Wires a login button to a two-stage sign-in. The typed username and password are validated, then
 * sent to TLSService for password login; on TLS success PwdLoginListener calls LoginToIMServer,
 * which logs into the IM server with the last identifier and its stored signature. IM success sets
 * the static isLogin flag, reloads user data through UserInfoManagerNew and finishes the activity,
 * while TLS failures are forwarded to tlsService.loginCallBack with an ErrorCode.
 */
package com.elsaria.wsmobilehosp.im.service;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jiongbull.jlog.JLog;
import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.elsaria.wsmobilehosp.im.c2c.UserInfoManagerNew;
import com.elsaria.wsmobilehosp.im.model.ErrorCode;
import com.elsaria.wsmobilehosp.im.utils.Util;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;
import tencent.tls.report.QLog;

public class StrAccLoginService {
    private static final String TAG = "StrAccLoginService";

    private Activity mActivity;
    /**
     * Static, so shared by every instance; set true only when the IM login succeeds and not reset
     * anywhere in this class.
     */
    public static boolean isLogin = false;
    private TextView txt_password;
    private TextView txt_username;
    private String username;
    private String password;
    private Button btn_login;
    private TLSService tlsService;
    /**
     * Static and replaced by each new instance, so it refers to the listener of the most recently
     * constructed one.
     */
    public static PwdLoginListener pwdLoginListener;

    public StrAccLoginService(final Activity mActivity, TextView txt_username, TextView txt_password, View btn_login) {
        this.mActivity = mActivity;
        this.txt_username = txt_username;
        this.txt_password = txt_password;
        // The cast requires the passed view to be a Button, otherwise construction fails with
        // ClassCastException.
        this.btn_login = (Button) btn_login;
        tlsService = TLSService.getInstance();
        pwdLoginListener = new PwdLoginListener();
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                username = StrAccLoginService.this.txt_username.getText().toString();
                password = StrAccLoginService.this.txt_password.getText().toString();
                // Disabled to block repeated taps. It is re-enabled on invalid input and after the
                // IM login succeeds or fails.
                StrAccLoginService.this.btn_login.setClickable(false);
                // With &&, the password is validated only when the username passes.
                if (Util.validUsername(StrAccLoginService.this.mActivity, username) && Util.validPassword(StrAccLoginService.this.mActivity, password)) {
                    QLog.i(username);
                    tlsService.TLSPwdLogin(username, password, pwdLoginListener);
                } else {
                    StrAccLoginService.this.btn_login.setClickable(true);
                }
            }
        });
    }

    /**
     * An inner class, so its callbacks can reach LoginToIMServer and the enclosing tlsService.
     */
    class PwdLoginListener implements TLSPwdLoginListener {

        @Override
        public void OnPwdLoginSuccess(TLSUserInfo tlsUserInfo) {
            JLog.e("++++++++++login success");
            // A TLS success alone does not finish login; the IM server step follows.
            LoginToIMServer();
        }

        @Override
        public void OnPwdLoginReaskImgcodeSuccess(byte[] bytes) {
        }

        @Override
        public void OnPwdLoginNeedImgcode(byte[] bytes, TLSErrInfo tlsErrInfo) {
        }

        @Override
        public void OnPwdLoginFail(TLSErrInfo tlsErrInfo) {
            JLog.e(tlsErrInfo.Msg);
            // TLS failures are handed to tlsService.loginCallBack as OTHERERROR, and timeouts
            // below as TIMEOUT, both with the TLS message.
            tlsService.loginCallBack.onFailure(ErrorCode.OTHERERROR,tlsErrInfo.Msg);
        }

        @Override
        public void OnPwdLoginTimeout(TLSErrInfo tlsErrInfo) {
            tlsService.loginCallBack.onFailure(ErrorCode.TIMEOUT,tlsErrInfo.Msg);
        }
    }

    private void LoginToIMServer() {
        TIMUser timUser = new TIMUser();
        // The signature is looked up by this same identifier, so both belong to the last user
        // TLSService logged in.
        String id = TLSService.getInstance().getLastUserIdentifier();
        //获得之前登录用户的id
        String userSig = TLSService.getInstance().getUserSig(id);
        //获取本地校验票据
        JLog.e(TAG,"------" + id);

        timUser.setIdentifier(id);
        timUser.setAccountType(String.valueOf(10601));
        timUser.setAppIdAt3rd(String.valueOf(1400024879));
        // The same numeric id is passed here and, as a string, to setAppIdAt3rd above.
        TIMManager.getInstance().login(
                1400024879,
                timUser,
                userSig,
                new TIMCallBack() {
                    @Override
                    public void onError(int i, String s) {
                        JLog.e(TAG,"login imserver failed. code: " + i + " errmsg: " + s);
                        btn_login.setClickable(true);
                        Util.showToast(mActivity, "IMServer登录失败:" + i + ":" + s);
                    }

                    @Override
                    public void onSuccess() {
                        JLog.i(TAG,"+++++++++login succ");
                        isLogin = true;
                        btn_login.setClickable(true);

                        // Cached user data is cleared before the group, profile, contact and
                        // blacklist reloads are started.
                        UserInfoManagerNew.getInstance().ClearData();
                        UserInfoManagerNew.getInstance().getGroupListFromServer();
                        UserInfoManagerNew.getInstance().getSelfProfile();
                        UserInfoManagerNew.getInstance().getContactsListFromServer();
                        UserInfoManagerNew.getInstance().getBlackListFromServer();
                        // The activity closes only after the IM login succeeds; on error it stays
                        // open with a toast.
                        mActivity.finish();
                    }
                }
        );
    }
}
