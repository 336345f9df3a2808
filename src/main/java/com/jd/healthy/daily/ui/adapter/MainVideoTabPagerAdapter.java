package com.jd.healthy.daily.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.jd.healthy.daily.ui.fragment.TabLiveFragment;
import com.jd.healthy.daily.ui.fragment.TabVideoFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播tab的页面：直播、视频
 */
public class MainVideoTabPagerAdapter extends FragmentPagerAdapter {

    private final String[] mTitles = {"直播", "视频"};
    private final List<Fragment> mFragments = new ArrayList<>();
    private Context mContext;

    public MainVideoTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
        mFragments.add(new TabLiveFragment());
        mFragments.add(new TabVideoFragment());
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
        return mTitles[position];
    }

    public List<Fragment> getFragments() {
        return mFragments;
    }
}
