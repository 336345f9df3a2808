/*
 * Holds a search's result pages as fragment and title pairs appended with addFragment and dropped
 * with clear. getItem, getCount and getPageTitle all read those lists by position, so the order of
 * addFragment calls is the order of the tabs.
 */
package com.jd.healthy.daily.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果页的分页适配器：每页一个结果Fragment，标题即Tab文字
 */
public class SearchFragmentAdapter extends FragmentPagerAdapter {

    /**
     * mFragments and mTitles are parallel lists: addFragment appends to both, so a page and its
     * title share an index.
     */
    private List<Fragment> mFragments = new ArrayList<>();
    private List<String> mTitles = new ArrayList<>();

    public SearchFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment, String title) {
        mFragments.add(fragment);
        mTitles.add(title);
    }

    /**
     * Neither clear nor addFragment notifies the pager, so a new page count shows only after the
     * caller calls notifyDataSetChanged.
     */
    public void clear() {
        mFragments.clear();
        mTitles.clear();
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
