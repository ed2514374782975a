/*
 * Supplies a tab pager with a list of fragments and a matching list of tab titles, both read by
 * page position; only the fragment list sets the page count.
 */
package com.elsaria.wsmobilehosp.view.report;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 报告单TAB分页适配器
 */

public class ReportTabPagerAdapter extends FragmentPagerAdapter {

    ArrayList<Fragment> fragments;
    /**
     * Each title belongs to the fragment at the same index; a shorter list makes getPageTitle
     * throw IndexOutOfBoundsException.
     */
    List<String> titles;

    public ReportTabPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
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
