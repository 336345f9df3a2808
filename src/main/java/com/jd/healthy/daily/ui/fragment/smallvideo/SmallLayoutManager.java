/*
 * Turns a LinearLayoutManager into a one-page-at-a-time pager and reports page changes to an
 * OnViewPagerListener. A PagerSnapHelper, attached in onAttachedToWindow, settles each fling on
 * one child. When scrolling goes idle, the snapped child's position is reported as selected. Every
 * scroll call stores its delta in mDrift. The child detach callback later reads that delta to say
 * which way the released page left. The listener is optional, and every callback checks it for
 * null.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SmallLayoutManager extends LinearLayoutManager implements RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Makes flings settle on a single child, and its findSnapView gives the page left on screen
     * once scrolling stops.
     */
    private PagerSnapHelper mPagerSnapHelper;
    private OnViewPagerListener mOnViewPagerListener;
    /**
     * Only the sign is used: zero or positive counts as forward in onChildViewDetachedFromWindow,
     * negative as backward; it keeps the last value until the next scroll call.
     */
    private int mDrift;//位移，用来判断移动方向

    public SmallLayoutManager(Context context) {
        super(context);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    public SmallLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
        mPagerSnapHelper = new PagerSnapHelper();
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        // Registering here routes every child attach and detach of this RecyclerView to the two
        // callbacks at the end of this class.
        view.addOnChildAttachStateChangeListener(this);
        mPagerSnapHelper.attachToRecyclerView(view);
        super.onAttachedToWindow(view);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.mOnViewPagerListener = listener;
    }

    @Override
    public void onScrollStateChanged(int state) {
        //当前页面滚动停止
        if (state == 0) {
            // With no snap view, for example an empty list, index stays 0 and page 0 is still
            // reported.
            View view = mPagerSnapHelper.findSnapView(this);
            int index = 0;
            if (view != null) {
                index = getPosition(view);
            }
            // The second argument marks the last item: with 5 items, index 4 reports true and
            // index 3 false.
            if (mOnViewPagerListener != null)
                mOnViewPagerListener.onPageSelected(index, index == (getItemCount() -1));
        }
        super.onScrollStateChanged(state);
    }

    @Override
    public boolean canScrollVertically() {
        // Returns true whatever orientation was passed to the constructor.
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stored before delegating, so detach callbacks fired while this scroll lays out children
        // already see the new direction.
        this.mDrift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        this.mDrift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    //RecyclerView开始渲染时调用，停止渲染时调用
    @Override
    public void onChildViewAttachedToWindow(View view) {
        // Only position 0 is reported on attach, so the first item also gets a selection when it
        // attaches, not only when a scroll settles.
        if (getPosition(view) ==0) {
            if (mOnViewPagerListener != null){
                mOnViewPagerListener.onPageSelected(getPosition(view), false);
            }
        }

    }

    @Override
    public void onChildViewDetachedFromWindow(View view) {
        // Release direction comes from the last delta: dy or dx of 0 or more reports true, a
        // negative one reports false, along with the detached view's position.
        if (mDrift >= 0) {
            if (mOnViewPagerListener != null){
                mOnViewPagerListener.onPageRelease(true, getPosition(view));
            }
        } else {
            if (mOnViewPagerListener != null){
                mOnViewPagerListener.onPageRelease(false, getPosition(view));
            }
        }
    }
}
