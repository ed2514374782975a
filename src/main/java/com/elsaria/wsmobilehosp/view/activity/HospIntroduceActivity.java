/*
 * Shows one detail page in a web view: the detail id and page title arrive as intent extras, and
 * the id is posted to the server to fetch the page address. The request sends a named operation
 * with a parameter map in a "requestData" form field under a progress dialog. The callback parses
 * the reply with Gson and loads its URL into the web view on code 1, or shows the server message.
 * The back key walks the web view's history first and only then leaves the activity, and the
 * toolbar's back icon finishes the activity.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospDynamicDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class HospIntroduceActivity extends BaseActivity {
    @Bind(R.id.toolbarHospIntroduce)
    Toolbar toolbarHospIntroduce;
    @Bind(R.id.boorbarText)
    TextView boorbarText;
    @Bind(R.id.webViewIntroduce)
    WebView webViewIntroduce;

    /**
     * Holds this activity so the anonymous callbacks, where this means the callback object, can
     * pass it to the dialog and toast helpers.
     */
    private AppCompatActivity activity;
    private String dynamicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hosp_introduce);

        // Binding has to come after setContentView, because the bound fields are looked up in the
        // layout that was just inflated.
        ButterKnife.bind(this);

        // This must be set before initWebView, since loadDetail passes it straight to
        // ProgressDialogHelper.show.
        activity = this;

        initWebView();

        initToolbar();
    }

    private void initWebView() {
        // If the "DynamicId" extra is absent this is null, and the request still goes out with a
        // null DtlId.
        dynamicId = getIntent().getStringExtra("DynamicId");

        // The request is sent before the settings below are applied, and the URL is only loaded
        // later in the callback.
        loadDetail(dynamicId);

        webViewIntroduce.getSettings().setDomStorageEnabled(true);
        webViewIntroduce.getSettings().setSupportZoom(true);
        webViewIntroduce.getSettings().setJavaScriptEnabled(true);
        //不拦截网络图片
        webViewIntroduce.getSettings().setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets an HTTPS page load some HTTP content. The setting exists
            // only from API 21, hence the version check.
            webViewIntroduce.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webViewIntroduce.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        // With caching off, every load of the detail page goes back to the network.
        webViewIntroduce.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewIntroduce.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                JLog.i("去除图片拦截：  " + url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link the page opens stays inside this web view instead of going to another
                // app, and returning true marks the navigation as handled here.
                view.loadUrl(url);
                return true;
            }
        });
        webViewIntroduce.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean isBack = false;
                // Only ACTION_DOWN is acted on, so one press goes back one page rather than two.
                // When there is no history the listener returns false, and the activity's normal
                // back handling closes it.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webViewIntroduce.canGoBack()) {
                    // 返回键退回
                    webViewIntroduce.goBack();
                    isBack = true;
                }
                return isBack;
            }
        });
    }

    private void initToolbar() {
        // A missing "Title" extra gives a null title.
        boorbarText.setText(getIntent().getStringExtra("Title"));

        toolbarHospIntroduce.setNavigationIcon(R.drawable.btn_back);
        toolbarHospIntroduce.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void loadDetail(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("DtlId", id);
        // The operation name and the parameter map are wrapped into one request object, which is
        // sent below as a string.
        RequestBase request = ThisApp.buildRequest("GetHospSYDTGKDtl", map);

        ProgressDialogHelper.show(activity, R.string.progress_loading);

        OkHttpUtils
                .post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", request.toString())
                .build()
                .execute(new DecryptingStringCallback() {
                    @Override
                    public void onResponse(String response) {
                        parseResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // The dialog is dismissed on the error path as well as on the success
                        // path, so it never stays on screen after a failed call.
                        ProgressDialogHelper.dismiss();
                        JLog.e(e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    }

                    public void parseResponse(String data) {
                        // Dismissing before parsing closes the dialog whatever the reply turns out
                        // to be.
                        ProgressDialogHelper.dismiss();

                        JLog.e(data);

                        try {
                            // Malformed JSON or a reply without data throws here. The catch below
                            // turns that into the same generic toast a network error gives.
                            final ResponseHospDynamicDetailApi responseHospIntroduceApi = new Gson().fromJson(data, ResponseHospDynamicDetailApi.class);
                            // A code of 1 means success, and any other code shows and logs the
                            // server's message instead.
                            if (responseHospIntroduceApi.getCode() == 1) {
                                webViewIntroduce.loadUrl(responseHospIntroduceApi.getData().getMsgUrl());
                            } else {
                                CommonUtils.showToast(activity, responseHospIntroduceApi.getMsg());
                                JLog.e(responseHospIntroduceApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }

                        // created but never attached to the WebView
                        new WebViewClient() {
                            @Override
                            public void onPageFinished(WebView view, String url) {
                                super.onPageFinished(view, url);

                                String css =
                                        "var meta = document.createElement('meta'); \n" +
                                                "meta.setAttribute('name', 'viewport');\n" +
                                                "meta.setAttribute('content', 'width=device-width'); \n" +
                                                "document.getElementsByTagName('head')[0].appendChild(meta);";
                                webViewIntroduce.loadUrl("javascript:" + css);
                                view.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");

                            }

                            @Override
                            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                                super.onPageStarted(view, url, favicon);
                            }
                        };
                    }
                });
    }

}
