/*
 * Shows one news item: a server request keyed by the DynamicId intent extra returns the title and
 * push time, and the WebView loads the article body from the returned URL. onCreate binds the
 * views, then initData reads the id and sends the first request, and initView configures the
 * toolbar, the WebView and a comment list adapter. onResume sends the same request again. Leaving
 * by the toolbar or the back key returns to the news list, and a NewsActivity is started first
 * when the activity stack held none.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import com.tencent.open.utils.Util;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ActivityStack;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospDynamicDetailApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.CrmUserHealthEvaluation;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.ProgressDialogHelper;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class NewsDetailActivity extends AppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.textPushDateTime)
    TextView textPushDateTime;
    @Bind(R.id.listViewHealthy)
    LoadMoreListView listViewHealthy;
    /**
     * Adapter for the comment rows in listViewHealthy; bindItem renders each
     * CrmUserHealthEvaluation.
     */
    private CommonAdapter<CrmUserHealthEvaluation> healthyAdapter;
    private AppCompatActivity context;
    private String dynamicId;

    /**
     * Paging values are set in initData: page 1, three rows per page, and isLoading starts false.
     */
    int pageIndex;
    int pageSize;
    private Boolean isLoading;

    WebViewClient webViewClient;
    /**
     * Holds the NewsActivity found on the activity stack when initView ran, or null; this decides
     * whether leaving must open a new list screen.
     */
    Activity newsActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        ButterKnife.bind(this);
        context = this;
        initData();
        initView();

    }

    /**
     * Runs after ButterKnife.bind, so the asynchronous reply can write to bound views. dynamicId
     * is null when the intent lacks the DynamicId extra, and that null is sent as DtlId.
     */
    private void initData(){
        Intent intent = getIntent();
        dynamicId = intent.getStringExtra("DynamicId");
        pageIndex =1;
        pageSize =3;
        isLoading =false;
        loadDetail();
    }

    @SuppressLint("JavascriptInterface")
    private void initView(){
        // Looked up once here; a NewsActivity that appears or finishes later does not update this
        // field.
        newsActivity = ActivityStack.getInstance().findActivity(NewsActivity.class);
        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a list screen was found, finishing is enough; otherwise a new NewsActivity
                // is started first so a list is shown after this screen closes.
                if(newsActivity !=null){
                    finish();
                }else{
                    Intent intent = new Intent(context, NewsActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });

       webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportZoom(true);
        //设置支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21, hence the version check; the mode lets
        // HTTPS pages load HTTP resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //设置默认编码
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        // Pages are always fetched from the network rather than from the WebView cache.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webViewClient = new WebViewClient() {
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
                // Loading the link in this same WebView and returning true keeps every navigation
                // inside the page instead of handing the URL to another app.
                view.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;
                // Only the key-down of BACK is consumed, and only while the WebView has history;
                // otherwise false lets the event reach onBackPressed.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    webView.goBack();
                    handled = true;
                }
                return handled;
            }
        });

        healthyAdapter = new CommonAdapter<CrmUserHealthEvaluation>(context, R.layout.item_new_det) {
            @Override
            protected void convert(ViewHolder viewHolder, CrmUserHealthEvaluation item) {
                bindItem(viewHolder,item);
            }
            protected void bindItem(ViewHolder holder, CrmUserHealthEvaluation item) {
                if(Util.isEmpty(item.getNickName())){
                    // 无昵称时显示打码后的账号
                    StringBuilder account = new StringBuilder(item.getAccout());
                    // Indices 3 to 8 become six asterisks: the 11-character account 13812345678
                    // shows as 138******78. An account shorter than 9 characters has everything
                    // from index 3 replaced, and one shorter than 3 makes replace throw.
                    account.replace(3,9,"******");
                    holder.setText(R.id.textName, String.valueOf(account));
                }else{
                    holder.setText(R.id.textName, item.getNickName());
                }

                // CreateDate loses its last three characters, so a value ending in 10:15:30 shows
                // 10:15; a value shorter than three characters throws. textState is visible only
                // when ReviewState equals "2".
                holder.setImageUrl(R.id.imageHead, item.getHeadImgPath())
                        .setText(R.id.textTime, item.getCreateDate().substring(0, item.getCreateDate().length() - 3))
                        .setText(R.id.textSay, item.getUserEvaluate())
                        .setVisible(R.id.textState,"2".equals(item.getReviewState()) ? true : false);

            }
        };
        listViewHealthy.setAdapter(healthyAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the detail
        // request is sent again each time the screen returns to the foreground.
        loadDetail();
    }

    /**
     * Posts the GetHospSYDTGKDtl request, with DtlId set to dynamicId, as the requestData form
     * field to ThisApp.serverUrl; the progress dialog stays up until either callback dismisses it.
     */
    private void loadDetail() {
        Map<String, Object> bizData = new HashMap<>();
        bizData.put("DtlId",dynamicId);
        RequestBase requestBase = ThisApp.buildRequest("GetHospSYDTGKDtl", bizData);
        //添加网络等待框
        ProgressDialogHelper.show(this, R.string.progress_loading);
        OkHttpUtils.post().url(ThisApp.serverUrl).addParams("requestData", requestBase.toString()).build().execute(new DecryptingStringCallback() {
            @Override
            public void onError(Call call, Exception e) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                JLog.e(e.toString());
                CommonUtils.showToast(NewsDetailActivity.this,getString(R.string.service_access_exception));
            }

            @Override
            public void onResponse(String response) {
                //取消网络等待框
                ProgressDialogHelper.dismiss();
                String responseStr = response;
                JLog.e(responseStr);
                try {
                    ResponseHospDynamicDetailApi res = new Gson().fromJson(responseStr, ResponseHospDynamicDetailApi.class);

                    // Code 1 means success: two leading tabs indent the title and the WebView
                    // fetches the article from MsgUrl. Any other code shows the server's own
                    // message.
                    if (res.getCode() == 1) {
                        textTitle.setText("\t\t" + res.getData().getTitle());
                        textPushDateTime.setText(res.getData().getPushDateTime());
                        webView.loadUrl(res.getData().getMsgUrl());
                    } else {
                        CommonUtils.showToast(context, res.getMsg());
                        JLog.e(res.getMsg());
                    }
                } catch (Exception ex) {
                    // Malformed JSON or a null data object ends here and shows the generic
                    // access-error toast.
                    JLog.e(ex.toString());
                    CommonUtils.showToast(NewsDetailActivity.this,getString(R.string.service_access_exception));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same rule as the toolbar handler: a NewsActivity is started only when none was found on
        // the stack.
        if(newsActivity !=null){
            finish();
        }else{
            Intent intent = new Intent(context, NewsActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
