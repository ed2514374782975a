package com.elsaria.wsmobilehosp.im.service;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.elsaria.wsmobilehosp.im.callback.LoginCallBack;

import java.util.HashMap;
import java.util.Map;

import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSPwdLoginListener;
import tencent.tls.platform.TLSUserInfo;

/**
 * TLS account login for the IM demo screens. A password login is handed on to the TLS sign-in
 * (TLSLoginHelper); the identifier and user sig (ticket) it gives back are kept for the IM login.
 */
public class TLSService {
    private static TLSService instance;

    /**
     * Told of failed logins.
     */
    public LoginCallBack loginCallBack;
    private String lastUserIdentifier;
    private Map<String, String> userSigs = new HashMap<String, String>();

    public static synchronized TLSService getInstance() {
        if (instance == null) {
            instance = new TLSService();
        }
        return instance;
    }

    /**
     * Wires the login form: the button logs in with the two fields' text.
     */
    public void initAccountLoginService(Activity activity, TextView txtUsername, TextView txtPassword, View btnLogin) {
        new StrAccLoginService(activity, txtUsername, txtPassword, btnLogin);
    }

    public void TLSPwdLogin(String identifier, String password, TLSPwdLoginListener listener) {
        TLSUserInfo user = TLSLoginHelper.TLSPwdLogin(identifier, password);
        lastUserIdentifier = user.identifier;
        userSigs.put(user.identifier, user.userSig);
        listener.OnPwdLoginSuccess(user);
    }

    public String getLastUserIdentifier() {
        return lastUserIdentifier;
    }

    public String getUserSig(String identifier) {
        return userSigs.get(identifier);
    }
}
