/*
 * Backs a ViewPager with a fixed set of pages built in the constructor: one page titled 直播 holding
 * a TabLiveFragment. getItem hands back the same fragment instance for a position every time, and
 * getFragments exposes the list itself so outside code can reach that page.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jd.healthy.daily.ui.fragment.TabLiveFragment;

import java.util.ArrayList;

/**
 * 直播tab的页面：第0页是直播首页 TabLiveFragment（VideoFragment 通过 getItem(0) 通知它加载、回顶刷新）
 */
public class MainVideoTabPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();

    public MainVideoTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mTitles.add("直播");
        // mTitles and mFragments are filled in the same order, so a page's title sits at the same
        // index.
        mFragments.add(new TabLiveFragment());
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

    /**
     * The adapter's own list is returned, so adding to or removing from it changes getCount at
     * once.
     */
    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }
}
