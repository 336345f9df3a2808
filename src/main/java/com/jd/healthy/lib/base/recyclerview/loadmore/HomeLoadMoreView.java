/*
 * A load more row for the home list: only its layout differs from SimpleLoadMoreView, and the
 * three child ids are the same, so LoadMoreView's status switching works unchanged.
 */
package com.jd.healthy.lib.base.recyclerview.loadmore;

import com.jd.healthy.lib.R;

/**
 * 首页列表的加载更多
 */
public class HomeLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.base_load_more_home;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.base_load_more_loading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.base_load_more_fail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.base_load_more_end;
    }
}
