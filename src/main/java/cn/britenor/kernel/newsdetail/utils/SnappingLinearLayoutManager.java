/*
 * LinearLayoutManager whose smoothScrollToPosition ends with the target item aligned to the start
 * edge, the top in a vertical list, instead of scrolling the least distance. Each call builds a
 * new scroller for its target.
 */
package cn.britenor.kernel.newsdetail.utils;

import android.content.Context;
import android.graphics.PointF;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingLinearLayoutManager extends LinearLayoutManager {

    public SnappingLinearLayoutManager(Context context) {
        super(context);
    }

    public SnappingLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
                                       int position) {
        RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
        public TopSnappedSmoothScroller(Context context) {
            super(context);
        }
        @Override
        protected int getVerticalSnapPreference() {
            // SNAP_TO_START aligns the target's top with the list's top, even when the item is
            // already partly visible.
            return LinearSmoothScroller.SNAP_TO_START;//SNAP_TO_END-滚到底部
        }
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // The direction comes from the outer manager, so the scroller knows which way to move
            // before the target is laid out.
            return SnappingLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }
    }
}
