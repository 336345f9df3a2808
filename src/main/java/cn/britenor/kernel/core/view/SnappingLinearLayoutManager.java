/*
 * Makes smoothScrollToPosition stop with the target item's start aligned to the start of the list,
 * rather than scrolling only until it becomes visible. Each call builds a private
 * LinearSmoothScroller whose direction comes from this manager and whose vertical snap is set to
 * the start.
 */
package cn.britenor.kernel.core.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 滚动的RecyclerView的viewholder放置到头部
 */
public class SnappingLinearLayoutManager extends LinearLayoutManager {


    public SnappingLinearLayoutManager(Context context) {
        super(context);
    }

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }


    private class TopSnappedSmoothScroller extends LinearSmoothScroller {

        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the manager, which turns the target position into a direction using its
            // orientation and reverse-layout setting.
            return SnappingLinearLayoutManager.this
                    .computeScrollVectorForPosition(targetPosition);
        }

        @Override
        protected int getVerticalSnapPreference() {
            // Only the vertical preference is overridden, so horizontal lists keep the default
            // snapping.
            return SNAP_TO_START;
        }

    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        // A new scroller is built for each request because a smooth scroller is started with a
        // single target position.
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
