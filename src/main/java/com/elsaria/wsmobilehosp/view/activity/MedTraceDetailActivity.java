/*
 * Shows one visit's details as four swipeable tabs: basic info, medication records, lab reports
 * and exam reports. onCreate binds the views, readIntentExtras copies the visit identifiers that
 * MedTraceActivity sends, and setupViews sets the title and attaches a TabPagerAdapter to the
 * pager and tab strip. The adapter gives every tab fragment the same four identifiers as
 * arguments, so those fields must be filled before the pager builds any fragment.
 */
package com.elsaria.wsmobilehosp.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.BlankFragment;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.ClinRecordPrstrInfoFragment;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.HistoryLisFragment;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.HistoryPacsFragment;
import com.elsaria.wsmobilehosp.view.fragment.medtracedetail.PatBasicInfoFragment;
import com.elsaria.wsmobilehosp.view.ui.tabstrip.PagerSlidingTabStrip;

public class MedTraceDetailActivity extends BaseActivity {
    private MedTraceDetailActivity.TabPagerAdapter pagerAdapter;
    private String hospId;
    private String mzZyPatId;
    private String patInType;
    private String mzZyTimes;
    /**
     * Ordered to match the getItem cases 0 to 3; its length also sets the page count.
     */
    private static String[] TAB_TITLES = new String[]{
            "基本信息", "用药记录", "检验报告", "检查报告"
    };
    @Bind(R.id.toolbarMedTraceDetail)
    Toolbar toolbarMedTraceDetail;
    @Bind(R.id.textTitle)
    TextView textTitle;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.pager)
    ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_med_trace_detail);
        ButterKnife.bind(this);
        // Must run before setupViews, because the title and the fragment arguments read these
        // fields.
        readIntentExtras();
        setupViews();
    }

    public void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
        // Keys match the ones MedTraceActivity puts on the intent, and the same keys are reused
        // for the fragment arguments.
        hospId = extras.getString("HOSPID");
        mzZyPatId = extras.getString("MZZYPATID");
        patInType = extras.getString("MZFLAG");
        mzZyTimes = extras.getString("MZZYTIMES");
    }

    public void setupViews() {
        // Only "0" gives the outpatient title; any other value, including null, gives the
        // inpatient title.
        textTitle.setText("0".equals(patInType) ? getString(R.string.med_trace_detail_mz_title) : getString(R.string.med_trace_detail_zy_title));
        toolbarMedTraceDetail.setNavigationIcon(R.drawable.btn_back);
        toolbarMedTraceDetail.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pagerAdapter = new MedTraceDetailActivity.TabPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4dp to pixels for the current screen density; for example, a density of 2.0
        // gives an 8-pixel margin between pages.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        // Attached after the adapter is set so the strip can read the page count and titles.
        tabs.setViewPager(pager);
    }

    public class TabPagerAdapter extends FragmentPagerAdapter {
        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // A new Bundle is built on each call so every fragment gets its own argument copy.
            Bundle arguments = new Bundle();
            arguments.putString("HOSPID", hospId);
            arguments.putString("MZZYPATID", mzZyPatId);
            arguments.putString("MZFLAG", patInType);
            arguments.putString("MZZYTIMES", mzZyTimes);
            switch (position) {
                case 0:
                    fragment = new PatBasicInfoFragment();
                    fragment.setArguments(arguments);
                    return fragment;
                case 1:
                    fragment = new ClinRecordPrstrInfoFragment();
                    fragment.setArguments(arguments);
                    return fragment;
                case 2:
                    fragment = new HistoryLisFragment();
                    fragment.setArguments(arguments);
                    return fragment;
                case 3:
                    fragment = new HistoryPacsFragment();
                    fragment.setArguments(arguments);
                    return fragment;
                // Reached only for positions outside 0 to 3, which getCount does not produce.
                default:
                    return new BlankFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index within the four titles.
            return TAB_TITLES[position % TAB_TITLES.length];
        }

        @Override
        public int getCount() {
            return TAB_TITLES.length;
        }
    }
}
