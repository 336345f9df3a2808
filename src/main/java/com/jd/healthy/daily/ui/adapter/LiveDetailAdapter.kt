/*
 * Supplies the live-detail ViewPager with tab fragments and titles chosen by the live state.
 * initAdapter must run before the pager asks for pages, because both lists are lateinit and
 * reading them earlier throws.
 */
package com.jd.healthy.daily.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.jd.healthy.daily.ui.fragment.TabLiveDetailChat
import com.jd.healthy.daily.ui.fragment.TabLiveDetailIntroduce
import com.jd.healthy.daily.ui.fragment.TabLiveDetailRoom
import com.jd.healthy.lib.base.ui.fragment.BaseFragment

class LiveDetailAdapter(fm: FragmentManager) :
    FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    private lateinit var mFragments: List<BaseFragment>
    private lateinit var mTitles: List<String>


    fun initAdapter(liveState: Int) {
        // State 0 shows three tabs (introduce, room, chat). Any other value drops the introduce
        // tab and leaves two. Titles stay index-aligned with the fragments.
        if (liveState == 0) {
            mFragments = mutableListOf<BaseFragment>(
                TabLiveDetailIntroduce(),
                TabLiveDetailRoom(),
                TabLiveDetailChat()
            )
            mTitles = mutableListOf("简介", "直播间", "大家聊")
        } else {
            mFragments = mutableListOf<BaseFragment>(
                TabLiveDetailRoom(),
                TabLiveDetailChat()
            )
            mTitles = mutableListOf("直播间", "大家聊")
        }

    }

    override fun getItem(position: Int): Fragment =
        mFragments[position]

    override fun getCount() = mFragments.size

    override fun getPageTitle(position: Int): CharSequence = mTitles[position]

    /**
     * POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so a later
     * initAdapter call takes effect.
     */
    override fun getItemPosition(obj: Any) = PagerAdapter.POSITION_NONE
}
