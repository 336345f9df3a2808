/*
 * Drives the load more row from one stored status: setLoadMoreStatus records it, and convert, run
 * when the row binds, shows the matching child view and hides the others with GONE. Subclasses
 * supply only the layout and the three child ids, which are looked up through the holder's cache.
 */
package com.jd.healthy.lib.base.recyclerview.loadmore;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;

/**
 * The last row of a list while more pages can be loaded. Its layout holds three views, one for
 * each of loading, failed and no more; the status picks which one shows.
 */
public abstract class LoadMoreView {

    /**
     * Any int may be stored; a value outside 2 to 4 shows none of the three views, the same as
     * STATUS_DEFAULT.
     */
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    /**
     * In the default status none of the three views shows; the row is about to ask for the next
     * page.
     */
    public void convert(BaseViewHolder holder) {
        // All three calls run on every bind, so a recycled row still showing an old status is
        // reset; STATUS_FAIL, for example, gives loading GONE, fail VISIBLE and end GONE.
        visibleLoading(holder, mLoadMoreStatus == STATUS_LOADING);
        visibleLoadFail(holder, mLoadMoreStatus == STATUS_FAIL);
        visibleLoadEnd(holder, mLoadMoreStatus == STATUS_END);
    }

    private void visibleLoading(BaseViewHolder holder, boolean visible) {
        holder.getView(getLoadingViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void visibleLoadFail(BaseViewHolder holder, boolean visible) {
        holder.getView(getLoadFailViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void visibleLoadEnd(BaseViewHolder holder, boolean visible) {
        holder.getView(getLoadEndViewId()).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public abstract @LayoutRes int getLayoutId();

    protected abstract @IdRes int getLoadingViewId();

    protected abstract @IdRes int getLoadFailViewId();

    protected abstract @IdRes int getLoadEndViewId();
}
