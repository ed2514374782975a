/*
 * Application subclass that keeps process-wide state in static fields: server addresses, current
 * user, device code, shared Gson and location values. onCreate sets up logging, the device code
 * and Gson, points the update plugin at the server with a parser for its version reply, and in the
 * main process registers instant-messaging listeners that raise notifications. buildRequest wraps
 * an operation name and payload in a RequestBase stamped with the current user and device.
 * startActivityWithLogin opens a screen directly, or sends the user to LoginActivity first when
 * the screen is listed as needing a login and nobody is logged in.
 */
package com.elsaria.wsmobilehosp.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jiongbull.jlog.JLog;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMMessageListener;
import com.tencent.TIMOfflinePushListener;
import com.tencent.TIMOfflinePushNotification;
import com.tencent.qalsdk.sdk.MsfSdkUtils;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.AmbNavActivity;
import com.elsaria.wsmobilehosp.amb.TestAmb2Activity;
import com.elsaria.wsmobilehosp.im.activity.RecentMessageActivity;
import com.elsaria.wsmobilehosp.im.utils.Foreground;
import com.elsaria.wsmobilehosp.im.utils.PushUtil;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseVersionApi;
import com.elsaria.wsmobilehosp.logic.db.entity.VersionUpdateInfo;
import com.elsaria.wsmobilehosp.logic.model.UserInfo;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.view.activity.DoctListActivity;
import com.elsaria.wsmobilehosp.view.activity.FeedBackActivity;
import com.elsaria.wsmobilehosp.view.activity.LoginActivity;
import com.elsaria.wsmobilehosp.view.activity.MedCardMzActivity;
import com.elsaria.wsmobilehosp.view.activity.MedCardZyActivity;
import com.elsaria.wsmobilehosp.view.activity.MedReportActivity;
import com.elsaria.wsmobilehosp.view.activity.MedReportHealthActivity;
import com.elsaria.wsmobilehosp.view.activity.MedReportLpActivity;
import com.elsaria.wsmobilehosp.view.activity.MedReportPacsActivity;
import com.elsaria.wsmobilehosp.view.activity.MedTraceActivity;
import com.elsaria.wsmobilehosp.view.activity.MyDoctorActivity;
import com.elsaria.wsmobilehosp.view.activity.MzDialyCostActivity;
import com.elsaria.wsmobilehosp.view.activity.PrstrInfoActivity;
import com.elsaria.wsmobilehosp.view.activity.QuertReportMzActivity;
import com.elsaria.wsmobilehosp.view.activity.QueryReportZyActivity;
import com.elsaria.wsmobilehosp.view.activity.QueueJZActivity;
import com.elsaria.wsmobilehosp.view.activity.RechargeActivity;
import com.elsaria.wsmobilehosp.view.activity.RechargeRecordActivity;
import com.elsaria.wsmobilehosp.view.activity.RechargeRecordDtlActivity;
import com.elsaria.wsmobilehosp.view.activity.RegisteredRecordActivity;
import com.elsaria.wsmobilehosp.view.activity.UserInfoActivity;
import com.elsaria.wsmobilehosp.view.activity.ZyRecordActivity;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.lzh.framework.updatepluginlib.UpdateConfig;
import org.lzh.framework.updatepluginlib.base.UpdateParser;

public class ThisApp extends MultiDexApplication {
    /**
     * Both addresses can be overridden through JVM system properties; without them the defaults
     * shown are used.
     */
    public static String serverUrl = System.getProperty("wsmobilehosp.serverUrl", "https://wsssl.hosp-server.example:9954/Server.ashx");
    public static String baseUrl = System.getProperty("wsmobilehosp.baseUrl", "https://wsssl.hosp-server.example:9954");
    public static String appId = "YOUR_APP_ID";

    /**
     * Mutable statics shared by the whole app with no locking here, so readers see whatever the
     * last writer stored.
     */
    public static Activity currentActivity = null;
    public static Context appContext = null;
    /**
     * Set by the constructor, which Android runs when it creates the Application, so getInstance
     * normally returns that object.
     */
    private static ThisApp instance;
    public static Gson gson=null;
    public static UserInfo userInfo = null;
    public static boolean isFirstRun = true;
    public static String deviceToken = "";
    public static String pushToken = "";
    public static String sessionKey = "";
    public static boolean isReportQuery = true;
    public static String lastAddress = "";
    public static String deviceCode = "";
    public static double latitude = 0;
    public static double longitude = 0;
    public static boolean isOnline = true;
    public static String extraInfo;
    public static String hospitalCode = "003";
    public static VersionUpdateInfo versionInfo = null;

    public ThisApp() {
        instance = this;
    }

    /**
     * Synchronized so that two threads reaching the null case together still create only one
     * instance.
     */
    public static synchronized ThisApp getInstance() {
        if (instance == null) {
            instance = new ThisApp();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        JLog.init(this).setDebug(false);
        appContext = getApplicationContext();
        // Computed once at startup; buildRequest copies this value into every request, so requests
        // made before onCreate would carry an empty device code.
        deviceCode = DeviceInfo.getDeviceMd5(appContext);
        // serializeNulls makes null fields appear as JSON null instead of being left out of
        // outgoing JSON.
        gson = new GsonBuilder().serializeNulls().create();

        // Version check: the update plugin queries the server and parses the reply into its update model
        UpdateConfig.getConfig()
                .setUrl(serverUrl)
                .setUpdateParser(new UpdateParser() {

                    @Override
                    public org.lzh.framework.updatepluginlib.model.Update parse(String json) {
                        Gson gson = new Gson();
                        // Only the first element of the reply's data list is used as the version
                        // record.
                        VersionUpdateInfo versionUpdate = gson.fromJson(json, ResponseVersionApi.class).getData().get(0);

                        org.lzh.framework.updatepluginlib.model.Update updateModel = new org.lzh.framework.updatepluginlib.model.Update();
                        updateModel.setUpdateUrl(versionUpdate.getDownUrl());
                        updateModel.setVersionCode(versionUpdate.getCurrentVersion());
                        updateModel.setUpdateContent(versionUpdate.getUpdateLog());
                        // Every parsed update is marked as neither skippable nor forced.
                        updateModel.setIgnore(false);
                        updateModel.setForced(false);
                        return updateModel;
                    }
                });

        // The listeners are registered only in the main process, so any other process of the app
        // does not raise duplicate notifications.
        if (MsfSdkUtils.isMainProcess(this)) {
            JLog.d("main proccess onCreate");
            TIMManager.getInstance().setOfflinePushListener(new TIMOfflinePushListener() {
                @Override
                public void handleNotification(TIMOfflinePushNotification notification) {
                    JLog.d("offlinemsg:" + notification.getTitle() + ":" + notification.getContent());
                    // Offline push notifications are shown with the launcher icon as their small
                    // icon.
                    notification.doNotify(ThisApp.this, R.mipmap.ic_launcher);//本地通知
                }
            });
            // Messages arriving while the app runs are notified from here, whichever screen is open.
            Foreground.init(this);
            TIMManager.getInstance().addMessageListener(new TIMMessageListener() {
                @Override
                public boolean onNewMessages(List<TIMMessage> list) {
                    // Each message in the batch gets its own notification through PushUtil.
                    for (TIMMessage msg : list) {
                        PushUtil.PushNotify(msg, ThisApp.this);
                    }
                    return false;
                }
            });
        }

    }

    /**
     * Token and user id are filled in only when userInfo is set; otherwise those fields stay
     * unset. Latitude and longitude are always sent as empty strings, not the static latitude and
     * longitude fields.
     */
    public static RequestBase buildRequest(String opName, Map<String, Object> data){
        RequestBase requestBase = new RequestBase();
        if (userInfo != null) {
            requestBase.setCheckToken(userInfo.getUserToken());
            requestBase.setCheckUser(userInfo.getUserId());
        }
        requestBase.setDeviceCode(deviceCode);

        requestBase.setLatitude("");
        requestBase.setLongitude("");

        requestBase.setOpName(opName);

        requestBase.setData(data);
        return requestBase;
    }

    public static void startActivityWithLogin(Class activityClass, Context context) {
        // Screens that require a logged-in user; any class not listed here opens without a check.
        Class cs[] = {RecentMessageActivity.class,
                DoctListActivity.class,
                MyDoctorActivity.class,
                QuertReportMzActivity.class,
                QueryReportZyActivity.class,
                MedTraceActivity.class,
                UserInfoActivity.class,
                MedCardMzActivity.class,
                MedCardZyActivity.class,
                MzDialyCostActivity.class,
                ZyRecordActivity.class,
                QueueJZActivity.class,
                RechargeActivity.class,
                RechargeRecordActivity.class,
                RechargeRecordDtlActivity.class,
                RegisteredRecordActivity.class,
                PrstrInfoActivity.class,
                DoctListActivity.class,
                MedReportActivity.class,
                MedReportHealthActivity.class,
                MedReportLpActivity.class,
                MedReportPacsActivity.class,
                FeedBackActivity.class,
                AmbNavActivity.class,
                TestAmb2Activity.class
        };

        boolean needLogin = false;
        boolean hasLogin = false;

        // A user counts as logged in only when userInfo exists and is not marked as logged out.
        if (userInfo != null && !userInfo.isLoginOut()) {
            hasLogin = true;
        }


        // Example: RechargeActivity with userInfo null gives needLogin true, so LoginActivity
        // opens instead; the same call after login opens RechargeActivity directly.
        if ((!hasLogin) && (Arrays.asList(cs).contains(activityClass))) {
            needLogin = true;
        }

        if (needLogin) {
            Intent intent = new Intent(context, LoginActivity.class);
            Bundle data = new Bundle();
            // A Class object is Serializable, so the requested screen travels in the Bundle under
            // the key "afterLoginAction".
            data.putSerializable("afterLoginAction",activityClass);
            intent.putExtras(data);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, activityClass);
            context.startActivity(intent);
        }
    }
}
