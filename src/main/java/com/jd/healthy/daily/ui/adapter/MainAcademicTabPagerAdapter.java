/*
 * Supplies one AcademicNewsFragment per academic channel to a view pager, with the channel name as
 * the page title. initAdapter rebuilds the channel and fragment lists together, so index i in both
 * refers to the same channel.
 */
package com.jd.healthy.daily.ui.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.britenor.kernel.provider.model.ChannelBean;

import com.jd.healthy.daily.ui.fragment.AcademicNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class MainAcademicTabPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<ChannelBean> mTitles = new ArrayList<>();

    private ArrayList<Fragment> mFragments = new ArrayList<>();

    private Context mContext;

    public MainAcademicTabPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    /**
     * Both lists are cleared first, so null or empty input leaves zero pages. Each fragment
     * receives its channel under the key channel. The method itself does not notify the pager of
     * the change.
     */
    public void initAdapter(List<ChannelBean> channelBeans) {
        mTitles.clear();
        mFragments.clear();
        if (channelBeans != null && !channelBeans.isEmpty()) {
            for (int i = 0; i < channelBeans.size(); i++) {
                ChannelBean channelBean = channelBeans.get(i);
                mTitles.add(channelBean);
                AcademicNewsFragment newInstance = new AcademicNewsFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("channel", channelBean);
                newInstance.setArguments(bundle);
                mFragments.add(newInstance);
            }
        }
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

    public ArrayList<ChannelBean> getTitles() {
        return mTitles;
    }

    public ArrayList<Fragment> getFragments() {
        return mFragments;
    }

    /**
     * Returns the first position whose channel id equals the argument, or 0 when none matches, so
     * an unknown id falls back to the first page. A null channelId throws NullPointerException
     * once at least one channel is present.
     */
    public int findIndex(String channelId) {
        for (int i = 0; i < mTitles.size(); i++) {
            if (channelId.equals(mTitles.get(i).channelId)) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // 刷新时重建所有页面
        return POSITION_NONE;
    }
}
