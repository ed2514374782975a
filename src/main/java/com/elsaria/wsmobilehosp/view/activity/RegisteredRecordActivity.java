/*
 * Shows the registration records on two swipeable pages, one for visits still to come and one for
 * history, with a tab strip above them. onCreate binds the views and then wires the pager to a
 * FragmentPagerAdapter. The adapter takes both its page count and its titles from tabTitles. The
 * tab strip is attached to the pager only after the adapter is set.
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.elsaria.wsmobilehosp.R;
import com.elsaria.wsmobilehosp.view.fragment.BlankFragment;
import com.elsaria.wsmobilehosp.view.fragment.RegRecordHistoryFragment;
import com.elsaria.wsmobilehosp.view.fragment.RegRecordReadyFragment;
import com.elsaria.wsmobilehosp.view.ui.tabstrip.PagerSlidingTabStrip;

public class RegisteredRecordActivity extends BaseActivity {

    @Bind(R.id.toolbarRegisteredRecord)
    Toolbar toolbarRegisteredRecord;
    @Bind(R.id.pager)
    ViewPager pager;
    @Bind(R.id.tabs)
    PagerSlidingTabStrip tabs;

    /**
     * Its length is the page count, and each page position indexes it for the title.
     */
    private static final String[] tabTitles = {"待就诊记录", "历史挂号记录"};
    private RecordPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_record);
        ButterKnife.bind(this);
        initData();
        initViews();
    }

    private void initData() {

    }

    private void initViews() {
        toolbarRegisteredRecord.setNavigationIcon(R.drawable.btn_back);
        toolbarRegisteredRecord.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        pagerAdapter = new RecordPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        // Converts 4 dp into pixels for the current screen and truncates the result; at a density
        // of 1.5 that gives 6 pixels between pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);
        tabs.setViewPager(pager);
    }

    public class RecordPagerAdapter extends FragmentPagerAdapter {

        public RecordPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Creates the fragment shown on the given page
        @Override
        public Fragment getItem(int position) {
            // Position 0 gives the pending-visit list and position 1 the history list. With
            // getCount at 2, the pager requests only those two positions, and any other position
            // yields a BlankFragment.
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = new RegRecordReadyFragment();
                    break;
                case 1:
                    fragment = new RegRecordHistoryFragment();
                    break;
                default:
                    fragment = new BlankFragment();
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index inside the array; for example, position 3 maps to 3 % 2 =
            // 1, the history title.
            return tabTitles[position % tabTitles.length];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
