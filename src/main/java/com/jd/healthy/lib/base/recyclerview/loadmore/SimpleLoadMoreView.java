/*
 * Fills LoadMoreView's four hooks with one layout and the ids of its loading, failed and end
 * views; those ids are shared with HomeLoadMoreView.
 */
package com.jd.healthy.lib.base.recyclerview.loadmore;

import com.jd.healthy.lib.R;

/**
 * The load more row an adapter uses until setLoadMoreView gives another.
 */
public final class SimpleLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.base_load_more_simple;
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
