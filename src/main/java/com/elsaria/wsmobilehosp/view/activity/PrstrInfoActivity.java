/*
 * Shows records in two tabs, one PrstrInfoListFragment per tab, filtered by a begin and an end
 * date kept as text. onCreate runs initData, which sets the default range and registers a receiver
 * for "broadcast.confirmorder.data.update". It then runs initViews, which attaches the pager and
 * tab strip and wires the date pickers, text watchers, search button and tab changes. Each tab
 * keeps its own saved range: searching copies the text views into the selected tab's pair, and
 * settling on a tab writes that pair back into the text views. The search button and the receiver
 * both go through refreshFragment, which finds the current tab's fragment by tag and passes it the
 * shared beginDate, endDate, refreshType and pageSize.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.amb.map.DateParser;
import com.elsaria.wsmobilehosp.logic.util.CommonUtils;
import com.elsaria.wsmobilehosp.logic.util.StringUtils;
import com.elsaria.wsmobilehosp.view.fragment.PrstrInfoListFragment;
import com.elsaria.wsmobilehosp.view.ui.datepicker.DatePickerHelper;
import com.elsaria.wsmobilehosp.view.ui.tabstrip.PagerSlidingTabStrip;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PrstrInfoActivity extends BaseActivity {

    @Bind(R.id.toolbarPrstrInfo)
    Toolbar toolbarPrstrInfo;
    @Bind(R.id.textBeginDate)
    TextView textBeginDate;
    @Bind(R.id.textEndDate)
    TextView textEndDate;
    @Bind(R.id.imgSearchOrders)
    ImageView imgSearchOrders;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;

    /**
     * getCount returns this array's length, so there are two pages; each page's position, as the
     * string "0" or "1", is passed to its fragment as the first argument.
     */
    private static final String[] tabTitles = {"未确认处方", "已确认处方"};
    /**
     * Shared by getItem and refreshFragment (with endDate); the text watchers, the search button
     * and a settling scroll all copy the current text views into these two fields.
     */
    private String beginDate;                   // 查询开始日期
    private String endDate;                     // 查询结束日期
    /**
     * Written only when search is tapped on that tab, and read back into the text views when the
     * pager comes to rest on it.
     */
    private String firstTabBeginDate;           // 第一个Tab的开始日期
    private String firstTabEndDate;             // 第一个Tab的结束日期
    private String secondTabBeginDate;          // 第二个Tab的开始日期
    private String secondTabEndDate;            // 第二个Tab的结束日期
    /**
     * Set to 1 here and in the receiver; refreshFragment passes it to loadPrstrList unchanged.
     */
    private int refreshType;                    // 刷新方式
    private int pageSize;                       // 页面大小
    /**
     * Only onPageScrolled changes this, once the pager has stopped on a page.
     */
    private int selectedTab;                    // 被选中的Tab
    private AppCompatActivity activity;
    private PrstrInfoActivity.PrstrInfoPagerAdapter pagerAdapter;
    /**
     * Tags are appended in instantiateItem.
     */
    private List<String> fragmentTags;          // 存放Fragment标记的列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prstr_info);

        activity = this;
        ButterKnife.bind(this);

        // initData must come first, because initViews builds the adapter, whose getItem reads
        // beginDate and endDate.
        initData();
        initViews();
    }

    private void initData() {
        Date today = new Date();
        // The yyyy-MM-dd pattern here is the same one the picker listeners use to parse the text
        // views.
        beginDate = StringUtils.shiftDateFrom(today, "yyyy-MM-dd", "DAY", -6);      // 开始日期默认为六天前
        endDate = StringUtils.shiftDateFrom(today, "yyyy-MM-dd", "DAY", 1);     // 结束日期默认为明天
        firstTabBeginDate = beginDate;
        firstTabEndDate = endDate;
        secondTabBeginDate = beginDate;
        secondTabEndDate = endDate;

        refreshType = 1;
        pageSize = 5;
        selectedTab = 0;
        fragmentTags = new ArrayList<>();

        // 注册广播接收器，当订单状态改变时，通知更新订单列表
        IntentFilter filter= new IntentFilter("broadcast.confirmorder.data.update");
        registerReceiver(orderUpdateReceiver, filter);
    }

    private void initViews() {
        toolbarPrstrInfo.setNavigationIcon(R.drawable.btn_back);
        toolbarPrstrInfo.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pagerAdapter = new PrstrInfoActivity.PrstrInfoPagerAdapter(getSupportFragmentManager());

        pager.setAdapter(pagerAdapter);

        // Converts 4dp to pixels for the current screen; at density 2.0 this gives 8, with any
        // fraction dropped by the cast.
        final int pageMargin = (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                        .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        tabs.setViewPager(pager);

        textBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper datePicker = new DatePickerHelper(activity, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View view) {
                        // 开始日期不能晚于结束日期
                        String endDate = CommonUtils.getTrimmedViewText(textEndDate);
                        // A blank end date skips the check; otherwise the end text is parsed as
                        // yyyy-MM-dd, and a later picked date is refused with a toast, leaving the
                        // begin text unchanged.
                        if (!StringUtils.isBlank(endDate)) {
                            Date testDate = DateParser.parse(endDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                            if (date.after(testDate)) {
                                CommonUtils.showToast(activity, "开始时间不能晚于结束时间");
                                return;
                            }
                        }
                        textBeginDate.setText(CommonUtils.formatDate(date));
                    }
                });
                datePicker.showPicker(CommonUtils.getTrimmedViewText(textBeginDate));
            }
        });

        textEndDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerHelper datePicker = new DatePickerHelper(activity, new DatePickerHelper.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date, View view) {
                        // 结束日期不能早于开始日期
                        String beginDate = CommonUtils.getTrimmedViewText(textBeginDate);
                        // Mirrors the begin check: a picked date before the parsed begin text is
                        // refused, and the end text is kept.
                        if (!StringUtils.isBlank(beginDate)) {
                            Date testDate = DateParser.parse(beginDate, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
                            if (date.before(testDate)) {
                                CommonUtils.showToast(activity, "结束时间不能早于开始时间");
                                return;
                            }
                        }
                        textEndDate.setText(CommonUtils.formatDate(date));
                    }
                });
                datePicker.showPicker(CommonUtils.getTrimmedViewText(textEndDate));
            }
        });

        textBeginDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every change to the begin text, including the picker's and a tab
                // switch's. Plain string comparison works because equal-length, zero-padded
                // yyyy-MM-dd strings sort in date order. Clearing the field re-enters this watcher
                // with blank text, which passes the check and stops.
                beginDate = textBeginDate.getText().toString();
                endDate = textEndDate.getText().toString();
                if (!StringUtils.isBlank(beginDate) && !StringUtils.isBlank(endDate) && beginDate.compareTo(endDate) > 0) {
                    Toast.makeText(activity, "开始时间不能晚于结束时间！", 0).show();
                    textBeginDate.setText("");
                }
            }
        });

        textEndDate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                beginDate = textBeginDate.getText().toString();
                endDate = textEndDate.getText().toString();
                if (!StringUtils.isBlank(beginDate) && !StringUtils.isBlank(endDate) && beginDate.compareTo(endDate) > 0) {
                    Toast.makeText(activity, "结束时间不能早于开始时间！", 0).show();
                    // Clearing the end text re-enters this watcher with a blank end, so it runs
                    // once more and stops.
                    textEndDate.setText("");
                }
            }
        });

        imgSearchOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared range and the selected tab's saved range both take the current text;
                // then only the selected tab's fragment reloads.
                beginDate = textBeginDate.getText().toString();
                endDate = textEndDate.getText().toString();
                switch (selectedTab) {
                    // 记录当前tab被指定的查询日期
                    case 0:
                        firstTabBeginDate = textBeginDate.getText().toString();
                        firstTabEndDate = textEndDate.getText().toString();
                        break;
                    case 1:
                        secondTabBeginDate = textBeginDate.getText().toString();
                        secondTabEndDate = textEndDate.getText().toString();
                        break;
                }
                pagerAdapter.refreshFragment(selectedTab);
            }
        });

        tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 偏移量均为0时表示页面已停在position处
                if (positionOffset == 0 && positionOffsetPixels == 0) {
                    selectedTab = position;
                    switch (position) {
                        // 切换标签时，更新页面的查询日期为该标签的日期
                        case 0:
                            // Begin is blanked before end is set, so the end watcher compares the
                            // new end against an empty begin; otherwise a later begin left over
                            // from the other tab would wipe the new end. Begin is then set and
                            // checked against the new end.
                            textBeginDate.setText("");
                            textEndDate.setText(firstTabEndDate);
                            textBeginDate.setText(firstTabBeginDate);
                            break;
                        case 1:
                            textBeginDate.setText("");
                            textEndDate.setText(secondTabEndDate);
                            textBeginDate.setText(secondTabBeginDate);
                            break;
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // On settling, the shared range takes whatever the text views hold at that moment.
                if (state == ViewPager.SCROLL_STATE_SETTLING) {
                    beginDate = textBeginDate.getText().toString();
                    endDate = textEndDate.getText().toString();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initData; the receiver is held in a field so that the
        // same instance can be unregistered.
        unregisterReceiver(orderUpdateReceiver);
    }

    BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resets refreshType to 1 and reloads only the selected tab; the other tab keeps its
            // list until it is refreshed on its own.
            if (intent.getAction().equals("broadcast.confirmorder.data.update")) {
                refreshType = 1;
                pagerAdapter.refreshFragment(selectedTab);
            }
        }
    };

    /**
     * Builds the same tag that FragmentPagerAdapter gives the fragments it adds:
     * "android:switcher:", then the container id, then the item id. This lets those fragments be
     * found by tag; for example, position 1 with the default getItemId gives "android:switcher:" +
     * pager id + ":1".
     */
    public static String makeFragmentTag(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    public class PrstrInfoPagerAdapter extends FragmentPagerAdapter {

        public PrstrInfoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void refreshFragment(int position) {
            // The tag is built from the tab position. If no fragment exists yet, the refresh is
            // skipped.
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(makeFragmentTag(pager.getId(), (int) getItemId(position)));
            // The found fragment gets the tab position as a string along with the shared range,
            // refreshType and pageSize, so a refresh uses the last range copied into the shared
            // fields.
            if (fragment != null)
                ((PrstrInfoListFragment) fragment).loadPrstrList("" + position, beginDate, endDate, refreshType, pageSize);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // FragmentPagerAdapter calls this only when no fragment with the tag exists, so the
            // range here is only the initial one; later ranges reach the fragment through
            // refreshFragment.
            fragment = PrstrInfoListFragment.newInstance("" + position, beginDate, endDate);

            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position % tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The tag is recorded before super.instantiateItem.
            fragmentTags.add(makeFragmentTag(container.getId(), (int) getItemId(position)));

            return super.instantiateItem(container, position);
        }
    }
}
