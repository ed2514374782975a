/*
 * Registers the app with the WeChat SDK each time this receiver gets a broadcast, creating a new
 * API object from the receiving context on every call.
 */
package com.elsaria.wsmobilehosp.logic.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 应用程序注册
 *
 */
public class AppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信
        WXAPIFactory.createWXAPI(context, null).registerApp("YOUR_WECHAT_APP_ID");
    }
}
