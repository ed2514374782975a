/*
 * Lists hospital news items page by page, with a search field and a button that restart the list
 * from page 1 using the typed text as the search condition. onCreate binds the views, builds the
 * adapter and sends the first request with an empty condition, then initViews attaches the adapter
 * and the listeners. loadNews posts the current pageIndex and condition. Its callback replaces the
 * rows for page 1 and appends them for later pages, and the success and failure paths both end the
 * list's loading state. Tapping an item opens NewsDetailActivity with that item's DynamicId.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospDynamicApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospDynamic;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loadmore.LoadMoreListView;
import com.elsaria.wsmobilehosp.view.ui.swipebacklayout.SwipeBackActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class NewsActivity extends SwipeBackActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.textTitleNews)
    TextView textTitleNews;
    @Bind(R.id.listViewNews)
    LoadMoreListView listViewNews;

    /**
     * pageIndex is 1-based. recordCount holds the server's total, which onLoadMore compares with
     * the adapter's row count.
     */
    private int pageIndex;
    private int pageSize;
    private int recordCount;
    private CommonAdapter<HospDynamic> adapter;

    private List<String> categories = new ArrayList<String>();
    private List<String> dynamicTypes = new ArrayList<String>();
    @Bind(R.id.editText)
    EditText editText;
    @Bind(R.id.btnImageView)
    ImageView btnImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);

        ButterKnife.bind(this);

        initData();
        initViews();
    }

    /**
     * 初始化相关数据
     */
    private void initData() {
        categories = Arrays.asList("全部", "健康讲坛", "患者教育");
        dynamicTypes = Arrays.asList("全部", "药师", "药店", "药厂");

        pageIndex = 1;
        pageSize = 10;
        recordCount = 0;

        // Each row loads the item's image with Picasso into a 60 by 50 dp slot, converted to
        // pixels, and shows the default image while it loads and on error. It also fills in the
        // title, the author name and the publish time.
        adapter = new CommonAdapter<HospDynamic>(this, R.layout.layout_item_news) {
            @Override
            protected void convert(ViewHolder holder, final HospDynamic hospDynamic) {
                bindItem(holder, hospDynamic);
            }

            protected void bindItem(ViewHolder holder, final HospDynamic hospDynamic) {
                ImageView imgNews = (ImageView)holder.getView(R.id.imgNews);

                // Tagging with the context lets Picasso pause, resume or cancel these loads as a
                // group.
                Picasso.with(context)
                        .load(hospDynamic.getImgPath())
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .tag(context)
                        .resize(DeviceInfo.dpToPixels(NewsActivity.this,60),DeviceInfo.dpToPixels(NewsActivity.this,50))
                        .into(imgNews);

                holder.setText(R.id.textTitle, hospDynamic.getTitle())
                        .setText(R.id.textCreateUserName, hospDynamic.getCreateUserName())
                        .setText(R.id.textPushDateTime, hospDynamic.getPushDateTime());
            }
        };

        // The first request is sent before initViews attaches the adapter. Its reply arrives later
        // through the callback, which updates the same adapter object.
        loadNews("");
    }

    /**
     * 初始化视图
     */
    private void initViews() {

        toolbar.setNavigationIcon(R.drawable.btn_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listViewNews.setDrawingCacheEnabled(true);
        listViewNews.setAdapter(adapter);
        listViewNews.setOnLoadMoreListener(new LoadMoreListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //判断是否还有数据加载
                if (adapter.getCount() < recordCount) {
                    pageIndex++;

                    // Later pages reuse whatever text is now in editText as the condition, so text
                    // typed without pressing the button changes what those pages are filtered on.
                    String type = editText.getText().toString().trim();
                    loadNews(type);
                }
            }
        });
        listViewNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(NewsActivity.this, NewsDetailActivity.class);
                // Passes the tapped item's id under the extra key DynamicId.
                intent.putExtra("DynamicId", ((HospDynamic) adapter.getItem(position)).getDynamicId());
                startActivity(intent);
            }
        });
    }

    /**
     * 加载新闻信息
     */
    private void loadNews(String type) {

        Map<String, Object> dataObjects = new HashMap<>();
        // Type is always sent as the same constant; only SearchCondition and the paging values
        // change between calls.
        dataObjects.put("Type", "01");
        dataObjects.put("SearchCondition", type);
        dataObjects.put("PageIndex", pageIndex);
        dataObjects.put("PageSize", pageSize);

        RequestBase request = ThisApp.buildRequest("GetHospSYDTGK", dataObjects);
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
                        // Undoes the page advance from onLoadMore, with page 1 as the floor, and
                        // ends the list's loading state so a later load-more can retry.
                        pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;

                        listViewNews.loadComplete();
                        CommonUtils.showToast(NewsActivity.this, getString(R.string.service_access_exception));
                    }

                    public void parseResponse(String response) {
                        JLog.e(response);
                        //解析返回信息
                        try {
                            Gson gson = new Gson();
                            ResponseHospDynamicApi responseApi = gson.fromJson(response, ResponseHospDynamicApi.class);
                            if (responseApi.getCode() == 1) {//返回成功

                                // A missing data object counts as zero results: the total becomes
                                // 0, and on page 1 the list is cleared.
                                if (responseApi.getData() != null && !responseApi.getData().equals("null")) {
                                    //处理分页
                                    recordCount = responseApi.getData().getRecord();
                                    List<HospDynamic> hospDynamicList = responseApi.getData().getList();

                                    // A search or the first load sets pageIndex to 1, so its
                                    // results replace the old rows; later pages append.
                                    if (pageIndex == 1) {
                                        adapter.clear();
                                    }
                                    adapter.addAll(hospDynamicList);
                                }
                                else {
                                    recordCount = 0;
                                    if (pageIndex == 1) {
                                        adapter.clear();
                                    }
                                }

                                listViewNews.setRecordCount(recordCount);
                            } else {
                                // A non-success code and a parse failure also roll the page back,
                                // so the next load-more retries the same page.
                                pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                                CommonUtils.showToast(NewsActivity.this, getString(R.string.service_exception_return) + responseApi.getMsg());
                            }
                        } catch (Exception e) {
                            pageIndex = pageIndex == 1 ? pageIndex : --pageIndex;
                            CommonUtils.showToast(NewsActivity.this, getString(R.string.service_access_exception));
                        }
                        // Runs after success and failure alike, ending the list's loading state.
                        listViewNews.loadComplete();
                    }
                });
    }

    /**
     * Both views are bound to this handler, but only the button starts a search; clicks on the
     * text field match no case. Example: typing a condition and pressing the button sends
     * pageIndex 1 with that text, and the reply replaces the list.
     */
    @Override
    @OnClick({R.id.editText, R.id.btnImageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnImageView:
                String type = editText.getText().toString().trim();
                pageIndex = 1;
                loadNews(type);
                break;
        }
    }
}
