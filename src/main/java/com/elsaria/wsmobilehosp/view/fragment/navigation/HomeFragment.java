/*
 * Builds the home screen. It inflates the layout and binds its views, then fires two requests: one
 * fills an auto-looping image banner and the other fills a list of short news items, each reply
 * being parsed with Gson and applied to its own widget. A scroll listener pins a header row into
 * the top bar once the page scrolls past a computed point, and moves it back when the page scrolls
 * above that point; onResume and onHiddenChanged reset or replay that state. Tapping a shortcut
 * tile opens the matching screen through ThisApp.startActivityWithLogin. View fields are nulled in
 * onDestroyView, so every late reply first checks a bound view.
 */
package com.elsaria.wsmobilehosp.view.fragment.navigation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jiongbull.jlog.JLog;
import com.squareup.picasso.Picasso;
import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.TestAmb2Activity;
import com.elsaria.wsmobilehosp.app.ThisApp;
import com.elsaria.wsmobilehosp.logic.api.RequestBase;
import com.elsaria.wsmobilehosp.logic.api.ResponseHospDynamicApi;
import com.elsaria.wsmobilehosp.logic.callback.DecryptingStringCallback;
import com.elsaria.wsmobilehosp.logic.model.HospDynamic;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.DeviceInfo;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.activity.AppointmentActivity;
import com.elsaria.wsmobilehosp.view.activity.DoctListNewActivity;
import com.elsaria.wsmobilehosp.view.activity.HospIntroduceActivity;
import com.elsaria.wsmobilehosp.view.activity.NewsActivity;
import com.elsaria.wsmobilehosp.view.activity.NewsDetailActivity;
import com.elsaria.wsmobilehosp.view.activity.PrstrInfoActivity;
import com.elsaria.wsmobilehosp.view.activity.QueueJZActivity;
import com.elsaria.wsmobilehosp.view.activity.RechargeActivity;
import com.elsaria.wsmobilehosp.view.activity.ReportSelectActivity;
import com.elsaria.wsmobilehosp.view.ui.adapter.CommonAdapter;
import com.elsaria.wsmobilehosp.view.ui.adapter.ViewHolder;
import com.elsaria.wsmobilehosp.view.ui.loopviewpager.AutoLoopViewPager;
import com.elsaria.wsmobilehosp.view.ui.mylistview.MyListView;
import com.elsaria.wsmobilehosp.view.ui.myscrollview.MyScrollView;
import com.elsaria.wsmobilehosp.view.ui.viewpagerindicator.CirclePageIndicator;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 描述：首页
 */
public class HomeFragment extends Fragment implements MyScrollView.OnScrollListener {

    /**
     * TAG also serves as the Picasso tag for the banner image loads.
     */
    private final static String TAG = HomeFragment.class.getSimpleName();

    private Bundle arguments; // 参数
    /**
     * Cached once in onCreateView and used as the context for intents, toasts and Picasso. It is
     * the host cast to AppCompatActivity, so any other kind of host would fail that cast.
     */
    private AppCompatActivity activity;

    @Bind(R.id.layoutOnlineToUp)
    LinearLayout layoutOnlineToUp;//现场充值
    @Bind(R.id.layoutOnlineConsultanty)
    LinearLayout layoutOnlineConsultanty;//在线咨询
    @Bind(R.id.imgMessage)
    ImageView imgMessage;
    @Bind(R.id.layoutLine)
    LinearLayout layoutLine;//我要排队
    @Bind(R.id.layoutReport)
    LinearLayout layoutReport;//报告查询
    @Bind(R.id.layoutReg)
    LinearLayout layoutReg;//预约挂号
    @Bind(R.id.listViewHospDynamic)
    MyListView listViewHospDynamic;//院内动态
    @Bind(R.id.layoutReportInHosp)
    LinearLayout layoutReportInHosp;//门诊缴费
    @Bind(R.id.layoutWantHelp)
    LinearLayout layoutWantHelp;//我要帮助
    @Bind(R.id.viewNews)
    View viewNews;//新闻点

    @Bind(R.id.pager)
    AutoLoopViewPager pager;
    @Bind(R.id.indicator)
    CirclePageIndicator indicator;
    @Bind(R.id.layoutEntGallery)
    RelativeLayout layoutEntGallery;//图片滚动
    @Bind(R.id.textMoreNews)
    TextView textMoreNews;//查看更多信息
    @Bind(R.id.homeScrollView)
    MyScrollView homeScrollView;//主要的界面
    @Bind(R.id.search01)
    LinearLayout search01;
    @Bind(R.id.linearLayoutNews)
    LinearLayout linearLayoutNews;
    @Bind(R.id.relativeLayoutChild)
    RelativeLayout relativeLayoutChild;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.textView4)
    TextView textView4;
    @Bind(R.id.spaceView)
    View spaceView;

    /**
     * The banner adapter reads newsList directly, so the banner gets its pages by appending to
     * newsList and then setting the adapter on the pager.
     */
    private BannerPagerAdapter bannerAdapter;
    /**
     * Backs only the banner, not the news list below, which keeps its own items inside
     * newsAdapter.
     */
    private List<HospDynamic> newsList;
    CommonAdapter<HospDynamic> newsAdapter;

    /**
     * Last offset reported by onScrollChanged, which restoreScrollPosition replays when the
     * fragment is shown again.
     */
    int scrollY = 0;
    /**
     * Bound to the looper of the thread that creates the fragment. restoreScrollPosition posts its
     * work here.
     */
    Handler handler = new Handler();

    /**
     * Recomputed on every scroll event from the current layout positions rather than being fixed
     * once.
     */
    private int scrollThreshold;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = (AppCompatActivity) getActivity();
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initData and initViews, because both use the bound fields.
        ButterKnife.bind(this, rootView);
        // initData starts the requests before initViews creates newsAdapter. The news reply
        // handler uses newsAdapter, so it relies on the reply being delivered after initViews has
        // run.
        initData();
        initViews();
        return rootView;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // newsList must exist before the banner reply appends to it. It is recreated with each new
        // view, so the banner reply for this view is the only thing that fills it.
        newsList = new ArrayList<>();
        bannerAdapter = new BannerPagerAdapter();
        arguments = this.getArguments();
        loadBannerData();
        loadNewsData();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Each row shows a fixed-size thumbnail, plus a title and a summary that are clipped by
        // StringUtils.ellipsizeByBytes to limits of 24 and 60 and then trimmed.
        newsAdapter = new CommonAdapter<HospDynamic>(activity, R.layout.layout_item_hospital_dynamic) {
            @Override
            protected void convert(ViewHolder holder, HospDynamic item) {
                bindItem(holder, item);
            }

            protected void bindItem(ViewHolder holder, HospDynamic item) {
                ImageView imgNew = (ImageView) holder.getView(R.id.imgNew);

                // A blank image path is turned into null, so Picasso skips the request and shows
                // the placeholder. The image is resized to 100 by 70 dp converted to pixels for
                // this device, and the load is tagged with the context.
                Picasso.with(context)
                        .load(StringUtils.isBlank(item.getImgPath()) ? null : item.getImgPath())
                        .placeholder(R.mipmap.default_image)
                        .error(R.mipmap.default_image)
                        .resize(DeviceInfo.dpToPixels(context, 100.0F), DeviceInfo.dpToPixels(context, 70.0F)).tag(context).into(imgNew);

                // A blank content value is replaced with an empty string before clipping. The
                // title is passed to clipping as it is.
                holder.setText(R.id.textTitle, StringUtils.ellipsizeByBytes(item.getTitle(), 24).trim())
                        .setText(R.id.textContent, StringUtils.ellipsizeByBytes(StringUtils.isBlank(item.getContent()) ? "" : item.getContent(), 60).trim())
                        .setText(R.id.textPushDateTime, item.getPushDateTime())
                        .setText(R.id.textCreateUserName, item.getCreateUserName());
            }
        };
        listViewHospDynamic.setAdapter(newsAdapter);
        listViewHospDynamic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(activity, NewsDetailActivity.class);
                // Only the tapped item's DynamicId is handed to the detail screen as an extra.
                intent.putExtra("DynamicId", newsAdapter.getItem(position).getDynamicId());
                startActivity(intent);
            }
        });
        // The page starts at its top. After that, the fragment itself receives scroll offsets
        // through onScrollChanged.
        homeScrollView.setFocusable(true);
        homeScrollView.fullScroll(ScrollView.FOCUS_UP);
        homeScrollView.setOnScrollListener(HomeFragment.this);
    }

    private void restoreScrollPosition() {
        // Posting defers the scroll until the handler's looper next runs it, after the current
        // callback has returned.
        handler.post(new Runnable() {
            @Override
            public void run() {
                homeScrollView.scrollTo(0, scrollY);
            }
        });
    }

    /**
     * 检测视图的滑动操作
     *
     * @param scrollY
     */
    @Override
    public void onScrollChanged(int scrollY) {
        // The offset is stored before anything else, so restoreScrollPosition can replay it
        // whether or not the header moves.
        this.scrollY = scrollY;
        //计算滑动距离
        scrollThreshold = (layoutEntGallery.getBottom()
                + linearLayout.getBottom()
                + spaceView.getMeasuredHeight()
        );
        // The header is pinned once scrollY reaches the sum of the gallery's bottom,
        // linearLayout's bottom and spaceView's measured height. For example, bottoms of 400 and
        // 300 px and a 20 px space give 720, so an offset of 719 leaves the header in place and
        // 720 pins it.
        if (scrollY >= scrollThreshold) {
            // Checking the current parent makes each move happen once per crossing. A view that
            // still has a parent cannot be added to another, so it is always removed from the old
            // parent first.
            if (relativeLayoutChild.getParent() != search01) {
                // Before the header leaves, linearLayoutNews is given the header's height, so the
                // content under it keeps its position instead of moving up by that amount.
                ViewGroup.LayoutParams layoutParams = linearLayoutNews.getLayoutParams();
                linearLayoutNews.removeView(relativeLayoutChild);
                layoutParams.height = relativeLayoutChild.getHeight();
                linearLayoutNews.setLayoutParams(layoutParams);

                // The top bar gets an opaque white background only while it holds the header;
                // setBackgroundResource(0) clears that background again when the header returns.
                search01.setBackgroundColor(Color.rgb(255, 255, 255));
                search01.addView(relativeLayoutChild);
            }

        } else {
            if (relativeLayoutChild.getParent() != linearLayoutNews) {
                search01.setBackgroundResource(0);
                search01.removeView(relativeLayoutChild);
                linearLayoutNews.addView(relativeLayoutChild);
            }
        }

    }

    /**
     * 按钮点击事件触发后的处理逻辑
     *
     * @param view
     */
    @OnClick({R.id.layoutReg, R.id.layoutWantHelp, R.id.layoutLine, R.id.layoutReportInHosp, R.id.layoutOnlineToUp, R.id.layoutOnlineConsultanty,
            R.id.layoutReport, R.id.textMoreNews})
    public void onClick(View view) {
        // Matching by view id covers the eight ids listed in @OnClick. Any other id falls through,
        // and nothing happens.
        switch (view.getId()) {
            case R.id.layoutReg:
                //预约挂号
                ThisApp.startActivityWithLogin(AppointmentActivity.class, activity);
                break;
            case R.id.layoutWantHelp:
                //我要帮助
                ThisApp.startActivityWithLogin(TestAmb2Activity.class, activity);
                break;
            case R.id.layoutLine:
                //我要排队
                ThisApp.startActivityWithLogin(QueueJZActivity.class, activity);
                break;
            case R.id.layoutReportInHosp:
                //门诊缴费
                ThisApp.startActivityWithLogin(PrstrInfoActivity.class, activity);
                break;
            case R.id.layoutOnlineToUp:
                //现场充值
                ThisApp.extraInfo = "";
                ThisApp.startActivityWithLogin(RechargeActivity.class, activity);
                break;
            case R.id.layoutOnlineConsultanty:
                //在线咨询
                ThisApp.startActivityWithLogin(DoctListNewActivity.class, activity);

                break;
            case R.id.layoutReport:
                //报告查询
                ThisApp.startActivityWithLogin(ReportSelectActivity.class, activity);
                break;
            case R.id.textMoreNews:
                //显示全部新闻
                ThisApp.startActivityWithLogin(NewsActivity.class, activity);
                break;
        }
    }

    /**
     * 加载医院的新闻和活动轮播数据
     */
    private void loadBannerData() {
        // Asks for the first page of up to 10 entries of type "03", which fill the banner. The
        // form goes through ThisApp.buildRequest under GetHospSYDTGK and is posted as the single
        // requestData parameter.
        Map<String, Object> form = new HashMap<>();
        form.put("SearchCondition", "");
        form.put("PageIndex", 1);
        form.put("PageSize", 10);
        form.put("Type", "03");
        RequestBase newBase = ThisApp.buildRequest("GetHospSYDTGK", form);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", newBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        JLog.e(e.toString());
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        // A null pager means onDestroyView has already unbound the views, so the
                        // reply is dropped.
                        if (pager == null) {
                            return;
                        }
                        try {
                            // Any failure while parsing or reading the reply, including a null
                            // data block, lands in the catch and shows the same toast as a network
                            // error.
                            ResponseHospDynamicApi responseHospDynamicApi = new Gson().fromJson(response, ResponseHospDynamicApi.class);
                            if (responseHospDynamicApi.getCode() == 1) {
                                // A code of 1 is the only value treated as success. The entries
                                // are appended to newsList, which the banner adapter reads.
                                HomeFragment.this.newsList.addAll(responseHospDynamicApi.getData().getList());
                                bannerAdapter = new BannerPagerAdapter();
                                // With no entries, the pager is left without an adapter and the
                                // indicator is not attached.
                                if (newsList.size() > 0) {
                                    pager.setAdapter(bannerAdapter);
                                    indicator.setViewPager(pager);
                                    // Left padding grows by 5 px for each page after the first.
                                    // For example, 4 pages give 15 px on the left, with 5, 10 and
                                    // 5 px on the other sides.
                                    indicator.setPadding((newsList.size() - 1) * 5, 5, 10, 5);
                                }
                            } else {
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + responseHospDynamicApi.getMsg());
                                JLog.e(responseHospDynamicApi.getMsg());
                            }
                        } catch (Exception e) {
                            JLog.e(e.toString());
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }

                    }
                });

    }

    /**
     * Pages are ImageViews built on demand from newsList. getCount reads the list live, so its
     * size must not change behind the pager without a notification.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return newsList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so object identity is
            // the match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // Blank image paths load as null, so Picasso shows the placeholder, and the TAG tag
            // groups the banner loads.
            Picasso.with(activity)
                    .load(StringUtils.isBlank(newsList.get(position).getImgPath()) ? null : newsList.get(position).getImgPath())
                    .placeholder(R.mipmap.default_image)
                    .error(R.mipmap.default_image)
                    .tag(TAG)
                    .into(imageView);
            container.addView(imageView);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    // A tap opens the introduction screen only when the entry has an image path.
                    // The position is captured when the page is created.
                    if (!StringUtils.isBlank(newsList.get(position).getImgPath())) {
                        Intent intent = new Intent(activity, HospIntroduceActivity.class);
                        intent.putExtra("Title", newsList.get(position).getTitle());
                        intent.putExtra("DynamicId", newsList.get(position).getDynamicId());
                        JLog.i("url:  " + newsList.get(position).getMsgUrl());
                        startActivity(intent);
                    }
                }

            });
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object is the ImageView added in instantiateItem, so removing it undoes that
            // add.
            container.removeView((View) object);
        }
    }

    /**
     * 加载医院的新闻和活动数据
     */
    private void loadNewsData() {
        // Requests the first page of up to 6 entries of type "01", through the same operation the
        // banner uses.
        Map<String, Object> form = new HashMap<>();
        form.put("Type", "01");//新闻医讯
        form.put("SearchCondition", "");
        form.put("PageIndex", 1);
        form.put("PageSize", 6);

        RequestBase newBase = ThisApp.buildRequest("GetHospSYDTGK", form);

        OkHttpUtils.post()
                .url(ThisApp.serverUrl)
                .addParams("requestData", newBase.toString())
                .build()
                .execute(new DecryptingStringCallback() {

                    @Override
                    public void onResponse(String response) {
                        handleResponse(response);
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                    }

                    public void handleResponse(String response) {
                        JLog.e(response);
                        // Here homeScrollView is the guard. A null means the view was unbound, so
                        // the reply is dropped.
                        if (homeScrollView == null) {
                            return;
                        }
                        try {
                            ResponseHospDynamicApi responseHospDynamicApi = new Gson().fromJson(response, ResponseHospDynamicApi.class);
                            if (responseHospDynamicApi.getCode() == 1) {
                                // The items go into the adapter, not into newsList, and
                                // notifyDataSetChanged redraws the list with them.
                                newsAdapter.addAll(responseHospDynamicApi.getData().getList());
                                newsAdapter.notifyDataSetChanged();
                            } else {
                                CommonUtils.showToast(activity, getString(R.string.service_exception_return) + responseHospDynamicApi.getMsg());
                            }
                            // Runs both after success and after a code other than 1, keeping the
                            // page at its start after the list has grown.
                            homeScrollView.scrollTo(0, 0);
                        } catch (Exception e) {
                            CommonUtils.showToast(activity, getString(R.string.service_access_exception));
                        }

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields that both reply handlers check before use.
        ButterKnife.unbind(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        JLog.i("onResume:");
        // Each resume returns the page to its top and puts the header back under linearLayoutNews.
        // The header is removed from search01 before it is added, because a view that still has a
        // parent cannot be added again.
        homeScrollView.fullScroll(ScrollView.FOCUS_UP);
        if (relativeLayoutChild.getParent() != linearLayoutNews) {
            search01.removeView(relativeLayoutChild);
            search01.setBackgroundResource(0);
            linearLayoutNews.addView(relativeLayoutChild);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Acts only when the fragment becomes visible, replaying the last offset seen by
        // onScrollChanged.
        if (!hidden) {
            restoreScrollPosition();
        }
    }
}
