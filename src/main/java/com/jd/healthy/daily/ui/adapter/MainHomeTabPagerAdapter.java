/*
 * Supplies the home screen's channel tabs to a ViewPager through two parallel lists: channel
 * beans, which give the titles and count, and fragments, which give the pages. Either initAdapter
 * overload replaces both lists, one by building a fragment for each channel and the other by
 * copying lists prepared by the caller. Because getCount reads the title list and getItem indexes
 * the fragment list, the two lists must keep the same length and order. getItemPosition reports
 * every page as gone, so notifyDataSetChanged after a re-init rebuilds all pages.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.britenor.kernel.provider.model.ChannelBean;

import com.jd.healthy.daily.ui.fragment.AcademicFragment;
import com.jd.healthy.daily.ui.fragment.NewsFragment;
import com.jd.healthy.daily.ui.fragment.RecommendFragment;
import com.jd.healthy.daily.ui.fragment.TabVideoFragment;
import com.jd.healthy.daily.ui.fragment.smallvideo.SmallListVideoFragment;
import com.jd.healthy.lib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class MainHomeTabPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ChannelBean> mTitles = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private Context mContext;

    public MainHomeTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Both lists are cleared before the null check, so a null or empty list leaves the adapter
     * with zero tabs. Index 0 always gets a RecommendFragment, whatever its channel id. Later
     * channels pick a fragment by matching the video, academic or small-video id, and fall back to
     * a NewsFragment.
     */
    public void initAdapter(List<ChannelBean> list) {
        mTitles.clear();
        mFragments.clear();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            ChannelBean chlBean = list.get(i);
            mTitles.add(chlBean);
            BaseFragment newsFrameBaseFragment;
            if (i == 0) {
                newsFrameBaseFragment = RecommendFragment.newInstance(chlBean);
            } else {
                if (chlBean.channelId.equals(ChannelBean.VIDEO_CHANNEL_ID)) {
                    newsFrameBaseFragment = new TabVideoFragment();
                } else if (chlBean.channelId.equals(ChannelBean.ACADEMIC_CHANNEL_ID)) {
                    newsFrameBaseFragment = new AcademicFragment();
                } else if (chlBean.channelId.equals(ChannelBean.SMALL_VIDEO_CHANNEL_ID)) {
                    newsFrameBaseFragment = new SmallListVideoFragment();
                } else {
                    newsFrameBaseFragment = NewsFragment.newInstance(chlBean);
                }
            }
            mFragments.add(newsFrameBaseFragment);
        }
    }

    /**
     * No length check is made. If the fragment list is shorter than the channel list, getItem
     * fails at the missing positions.
     */
    public void initAdapter(List<ChannelBean> list, List<Fragment> fragments) {
        mTitles.clear();
        mFragments.clear();

        mTitles.addAll(list);
        mFragments.addAll(fragments);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on a data change, instead
        // of keeping fragments from the old channel list.
        return super.POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position).name;
    }

    /**
     * These return the adapter's own lists, so changes made through them affect what the pager
     * shows.
     */
    public ArrayList<ChannelBean> getTitles() {
        return mTitles;
    }

    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }

    /**
     * This returns 0 when no channel matches. An unknown id and the first tab therefore give the
     * same result: with channels [a, b, c], findIndex("c") is 2 and findIndex("x") is 0.
     */
    public int findIndex(String channelId) {
        int result = 0;
        for (int i = 0; i < mTitles.size(); i++) {
            if (channelId.equals(mTitles.get(i).channelId)) {
                result = i;
                break;
            }
        }
        return result;
    }
}
