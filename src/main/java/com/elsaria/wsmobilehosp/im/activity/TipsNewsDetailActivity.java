/*
 * Shows one system message's detail page: a title from the intent's extras and a WebView that
 * loads the given detail URL. onCreate binds the views, reads both extras, then sets up the
 * toolbar, title and WebView in that order.
 */
package com.elsaria.wsmobilehosp.im.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.activity.BaseActivity;

/**
 * 系统消息详情页
 */
public class TipsNewsDetailActivity extends BaseActivity{
    @Bind(R.id.toolbarTipsNewsDetail)
    Toolbar toolbarTipsNewsDetail;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.webViewTipsNewsDetail)
    WebView webViewTipsNewsDetail;

    String title;
    String url;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tips_news_detail);
        ButterKnife.bind(this);
        initData();
        initView();
    }

    private void initData(){
        // Both values come from the extras keys "Title" and "DetailUrl".
        title = getIntent().getExtras().getString("Title");
        url = getIntent().getExtras().getString("DetailUrl");
    }

    private void initView(){
        toolbarTipsNewsDetail.setTitle("");
        // The toolbar's title is cleared before it becomes the action bar, so the page heading
        // comes only from textTitle.
        setSupportActionBar(toolbarTipsNewsDetail);
        toolbarTipsNewsDetail.setNavigationIcon(R.drawable.btn_back);
        toolbarTipsNewsDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsNewsDetailActivity.this.finish();
            }
        });

        // A null or empty title falls back to the fixed heading shown here.
        textTitle.setText(title==null || "".equals(title) ? "系统消息" : title);
        webViewTipsNewsDetail.setWebViewClient(new WebViewClient() {
            // Every link the page opens is loaded back into this same WebView, and returning true
            // tells WebView the navigation was handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                view.loadUrl(url);
                return true;
            }
        });
        //加载新闻详情
        webViewTipsNewsDetail.loadUrl(url);
    }
}
