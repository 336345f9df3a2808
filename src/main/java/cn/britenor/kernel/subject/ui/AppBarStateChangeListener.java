/*
 * Turns AppBarLayout offset updates into two callbacks. The direction callback fires whenever the
 * offset moves, and the state callback fires only when the state changes between expanded,
 * collapsed and in between. The offset is 0 when the bar is fully expanded and grows more negative
 * as it collapses, which the comparisons rely on.
 */
package cn.britenor.kernel.subject.ui;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 的展开/折叠状态监听：状态变化时回调 onStateChanged，位移变化时回调滑动方向和位移
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,   //展开
        COLLAPSED,  //折叠
        IDLE        //中间状态
    }

    public enum Direction {
        UP,     //向上滑动（折叠）
        DOWN    //向下滑动（展开）
    }

    /**
     * Starts as IDLE, so a first update at offset 0 reports EXPANDED, while a first update
     * part-way up reports no state.
     */
    private State mCurrentState = State.IDLE;
    private int mLastOffset = 0;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset != mLastOffset) {
            // A smaller offset means further collapsed: going from -20 to -50 gives UP, and going
            // from -50 to -20 gives DOWN.
            onOffsetChanged(verticalOffset < mLastOffset ? Direction.UP : Direction.DOWN, verticalOffset);
            mLastOffset = verticalOffset;
        }
        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        if (state != mCurrentState) {
            mCurrentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onOffsetChanged(Direction direction, int offset);
}
