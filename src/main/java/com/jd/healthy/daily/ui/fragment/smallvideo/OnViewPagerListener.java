/*
 * Callbacks from a paged list for a selected page, a released page with its direction, and
 * finished setup.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

public interface OnViewPagerListener {
    /**
     * 条目选中时回调
     */
    void onPageSelected(int position, boolean isBottom);

    /**
     * 释放条目
     */
    void onPageRelease(boolean isNext, int position);

    void onInitComplete();
}
