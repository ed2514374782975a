/*
 * Supplies a pager with a list of fragments and a parallel list of titles, both indexed by page
 * position. The page count comes from fragments alone.
 */
package com.elsaria.wsmobilehosp.view.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告单分页适配器
 */

public class ReportPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    /**
     * Must have at least as many entries as fragments, or getPageTitle throws
     * IndexOutOfBoundsException for the later pages.
     */
    List<String> titles;

    public ReportPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
