/*
 * Shows the installed version and a feedback entry, and asks the server whether a different app
 * version exists. onCreate binds the views, then initData reads the version name and starts
 * checkNewVersion, then initViews fills the version text and sends clicks on both rows to onClick.
 * Through the shared hasNewVersion flag, the server reply decides whether a click on the version
 * row starts the update flow; it also decides whether the new-version badge stays visible.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseVersionApi;
import com.elsaria.wsmobilehosp.logic.util.AppVersionUtil;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.logic.util.update.CheckDialogCreator;
import com.elsaria.wsmobilehosp.logic.util.update.InstallDialogCreator;
import com.elsaria.wsmobilehosp.logic.util.update.UpdateStrategy;
import com.elsaria.wsmobilehosp.logic.util.update.UpdateVersionFetcher;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.db.entity.VersionUpdateInfo;
import com.elsaria.wsmobilehosp.view.ui.swipebacklayout.SwipeBackActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
    关于我们和帮助
 */
public class AboutAndHelpActivity extends SwipeBackActivity implements View.OnClickListener  {
    @Bind(R.id.toolbarAboutHelp)
    Toolbar toolbarAboutHelp;
    @Bind(R.id.layoutVersion)
    LinearLayout layoutFunction;
    @Bind(R.id.layoutFeedBack)
    LinearLayout layoutFeedBack;

    @Bind(R.id.textVersion)
    TextView textVersion;
    @Bind(R.id.imgNew)
    ImageView imgNew;
    @Bind(R.id.textVersionNew)
    TextView textVersionNew;

    String versionName;
    Boolean hasNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutandhelp);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    /**
     * hasNewVersion is set to false after the request is issued; the response handler is the only
     * place that sets it to true.
     */
    public void initData(){
        versionName = AppVersionUtil.getVersionName(getApplicationContext()); //获取当前版本号
        checkNewVersion();
        hasNewVersion=false;
    }

    public void initViews(){
        toolbarAboutHelp.setNavigationIcon(R.drawable.btn_back);
        toolbarAboutHelp.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textVersion.setText("版本：V " + versionName);

        layoutFunction.setOnClickListener(this);
        layoutFeedBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the version row does nothing unless the last check found a differing
            // version; then UpdateBuilder runs its own check with the fetcher, strategy and dialog
            // creators given here.
            case R.id.layoutVersion:
                //检查更新
                if(hasNewVersion){
                    org.lzh.framework.updatepluginlib.UpdateBuilder.create()
                            .setCheckWorker(UpdateVersionFetcher.class)
                            .setUpdateStrategy(new UpdateStrategy())
                            .setCheckNotifier(new CheckDialogCreator())
                            .setInstallNotifier(new InstallDialogCreator())
                            .check();
                }
                break;
            // Feedback opens through ThisApp.startActivityWithLogin instead of a plain
            // startActivity call.
            case R.id.layoutFeedBack: {
                //反馈意见
                ThisApp.startActivityWithLogin(FeedBackActivity.class, this);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 检查客户端版本
     */
    private void checkNewVersion() {
        // Sends platform "android" and the app's hospital code to GetAppVersion, with a loading
        // dialog that both callback paths dismiss.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "android");
        params.put("appno", ThisApp.hospitalCode);
        RequestBase request = ThisApp.buildRequest("GetAppVersion", params);

        ProgressDialogHelper.show(AboutAndHelpActivity.this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", request.toString())
                .build().execute(new DecryptingStringCallback() {
            @Override
            public void onResponse(String response) {
                parseResponse(response);
            }

            @Override
            public void onError(Call call, Exception e) {
                ProgressDialogHelper.dismiss();
                CommonUtils.showToast(AboutAndHelpActivity.this, "服务出错：" + e.toString());
            }

            public void parseResponse(String response) {
                ProgressDialogHelper.dismiss();

                try {
                    Gson gson = new Gson();
                    ResponseVersionApi responseBase = gson.fromJson(response,
                            ResponseVersionApi.class);
                    if (responseBase.getCode() == 1) {
                        if (responseBase.getData() != null
                                && responseBase.getData().size() != 0) {
                            // The last entry in the returned list is taken as the latest release.
                            // Only equality is tested: with installed code 12, a server code of 12
                            // hides the badge, while 13 or any other value sets hasNewVersion and
                            // shows the new-version text.
                            int currentVersionCode=AppVersionUtil.getVersionCode(getApplicationContext());
                            //新版本号
                            int newVersionCode = ((VersionUpdateInfo) responseBase.getData().get(responseBase.getData().size() - 1)).getCurrentVersion().intValue();
                            if(currentVersionCode== newVersionCode){
                                imgNew.setVisibility(View.GONE);
                            }
                            else{
                                //有新版本更新
                                hasNewVersion=true;
                                textVersionNew.setText("发现新版本");
                            }
                        } else {
                            // An empty or missing list leaves the flag false and the badge as it
                            // was.
                            CommonUtils.showToast(AboutAndHelpActivity.this, "服务端没有版本数据！");
                        }
                    } else {
                        CommonUtils.showToast(AboutAndHelpActivity.this, "服务出错："+responseBase.getMsg());
                    }
                } catch (Exception e) {
                    CommonUtils.showToast(AboutAndHelpActivity.this, "服务出错："+e.toString());
                }
            }
        });
    }
}
