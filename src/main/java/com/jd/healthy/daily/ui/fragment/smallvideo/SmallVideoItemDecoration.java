/*
 * Spaces a two-column grid by item position. Even positions sit in the left column and get a right
 * gap; odd positions get a left gap, so neighbours are 2 × interval apart. Every item gets a
 * bottom gap. Only items past the first row get a top gap. A lastSeenPosition above 0 removes that
 * item's offsets and shifts the column parity of everything after it by one.
 */
package com.jd.healthy.daily.ui.fragment.smallvideo;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.daily.R;

public class SmallVideoItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels read from a dimension resource.
     */
    private int interval;
    /**
     * -1 disables the shift; values of 0 or less are ignored by getItemOffsets.
     */
    private int lastSeenPosition = -1;

    public SmallVideoItemDecoration(Context context) {
        interval = (int) context.getResources().getDimension(R.dimen.video_dp_1_5);
    }

    public void setLastSeenPosition(int lastSeenPosition) {
        this.lastSeenPosition = lastSeenPosition;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        // A view with no layout position yet gets no offsets.
        if (position > -1) {
            // Example: with lastSeenPosition 4, position 4 gets no offset and position 5 is
            // treated as 6, so it gets the even-column right gap.
            if (lastSeenPosition > 0) {
                // 刷新
                if (position == lastSeenPosition) {
                    return;
                } else if (position > lastSeenPosition) {
                    position++;
                }
            }
            int left = 0;
            int right = 0;
            if (position % 2 == 0) {
                //偶数位
                right = interval;
            } else {
                //奇数位
                left = interval;
            }
            //第一排顶部不留间隔
            if (position > 1) {
                outRect.left = left;
                outRect.top = interval;
                outRect.right = right;
                outRect.bottom = interval;
            } else {
                outRect.left = left;
                outRect.right = right;
                outRect.bottom = interval;
            }
        }
    }
}
