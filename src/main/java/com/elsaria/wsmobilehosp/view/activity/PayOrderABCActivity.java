/*
 * Shows a payment page in a WebView and lets the user close or confirm it. onCreate binds the
 * views and reads the "OpType" and "URL" extras. setupViews then wires both buttons, enables
 * JavaScript, DOM storage and zoom, attaches the key, chrome and page clients, and loads the URL
 * last. Links stay inside the same WebView, and when a finished page's address contains one of
 * three markers, the close button is swapped for the confirm button. Confirm broadcasts
 * "broadcast.abcpay.data.update", then closes the screen or opens WebViewActivity, depending on
 * opType and ThisApp.extraInfo.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.ybq.android.spinkit.SpinKitView;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;

/**
 * 农行缴费界面
 */
public class PayOrderABCActivity extends BaseActivity {

    @Bind(R.id.toolbarPayOrderABC)
    Toolbar toolbarPayOrderABC;
    @Bind(R.id.textClose)
    TextView textClose;
    @Bind(R.id.textOk)
    TextView textOk;
    @Bind(R.id.webView)
    WebView webView;
    @Bind(R.id.progressBar)
    SpinKitView progressBar;
    @Bind(R.id.textTitle)
    TextView textTitle;

    /**
     * Read in the confirm handler: "10" and "30" close the screen, "20" defers to
     * ThisApp.extraInfo, and any other value only sends the broadcast and leaves the screen open.
     */
    private String opType;
    private String url;
    private AppCompatActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order_abc);
        ButterKnife.bind(this);
        activity = this;

        // The extras must be read first, because setupViews ends by loading url.
        loadIntentExtras();
        setupViews();
    }


    private void loadIntentExtras() {
        opType = getIntent().getStringExtra("OpType");
        url = getIntent().getStringExtra("URL");
    }

    private void setupViews() {
        textClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        textOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发送广播，通知缴费数据更新
                Intent intent = new Intent("broadcast.abcpay.data.update");
                sendBroadcast(intent);
                switch (opType) {
                    case "10":
                    case "30":
                        finish();
                        break;
                    case "20":
                        // With opType "20", "ImmediatePay" opens WebViewActivity and closes this
                        // screen, "ManagePay" only closes it, and any other extraInfo leaves it
                        // open after the broadcast.
                        if ("ImmediatePay".equals(ThisApp.extraInfo)) {
                            Intent i = new Intent(activity, WebViewActivity.class);
                            startActivity(i);
                            finish();
                        } else if ("ManagePay".equals(ThisApp.extraInfo)) {
                            finish();
                        }
                        break;
                }
            }
        });


        //设置WebView是否支持使用JavaScript
        webView.getSettings().setJavaScriptEnabled(true);
        //启用DOM存储
        webView.getSettings().setDomStorageEnabled(true);
        //设置WebView是否支持缩放
        webView.getSettings().setSupportZoom(true);
        //设置WebView是否使用其内置的变焦机制，该机制集合屏幕缩放控件使用，默认是false，不使用内置变焦。
        webView.getSettings().setBuiltInZoomControls(true);
        // 重写onKey方法让键盘也可以回退页面
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consumes the back key only on key-down and only while the WebView has history;
                // otherwise it returns false, so the key goes on to the activity's normal back
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
                        && webView.canGoBack()) {
                    //表示按返回键时的操作
                    webView.goBack();
                    return true;    //已处理
                }
                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress 0 shows the spinner, each call updates its value, and 100 hides it; for
                // example, a page reporting 0, 40 and 100 leaves the spinner visible, then visible
                // at 40, then gone.
                if (newProgress == 0) {
                    progressBar.setVisibility(View.VISIBLE);
                }
                progressBar.setProgress(newProgress);
                progressBar.postInvalidate();
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loads every requested link in this WebView instead of passing it to another app;
                // returning true stops the WebView from also loading it by itself.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The markers match as substrings anywhere in the address, query part included,
                // and nothing here swaps the buttons back afterwards.
                if (url.contains("result") || url.contains("CustomerPage") || url.contains("MerchantFailure")) {
                    textClose.setVisibility(View.GONE);
                    textOk.setVisibility(View.VISIBLE);
                }
                if (webView.getContentHeight() != 0) {
                }

            }
        });

        // Called after both clients are set, so the first page's progress and finish events reach
        // them.
        webView.loadUrl(url);
    }
}
