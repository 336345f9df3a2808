/*
 * Limits ItemTouchHelper dragging in the channel editor to my-channel rows. getMovementFlags gives
 * those rows drag in all four directions, onMove refuses any target of another view type, and each
 * accepted move is passed to IItemHelper.itemMoved. Swiping and long-press start are both turned
 * off, so a drag begins only when something outside starts it.
 */
package com.jd.healthy.daily.ui.adapter.helper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.daily.ui.adapter.ChannelEditRecyclerAdapter;

/**
 * @ClassName ChannelTouchCallBack.java
 * @decription 频道拖拽排序的回调：只有我的频道可以拖动，也只能放到我的频道之间
 */
public class ChannelTouchCallBack extends ItemTouchHelper.Callback {

    private final IItemHelper mItemHelper;

    public ChannelTouchCallBack(IItemHelper itemHelper) {
        mItemHelper = itemHelper;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != ChannelEditRecyclerAdapter.TYPE_MY_CHANNEL) {
            // No drag or swipe directions at all, so rows of any other type cannot be picked up.
            return makeMovementFlags(0, 0);
        }
        // 网格布局，上下左右都可以拖动
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        if (target.getItemViewType() != ChannelEditRecyclerAdapter.TYPE_MY_CHANNEL) {
            // Returning false leaves the dragged row in place; for example, hovering over a
            // recommended-channel row does not swap with it.
            return false;
        }
        // Adapter positions at the moment of the move; returning true tells ItemTouchHelper the
        // swap was applied.
        mItemHelper.itemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        mItemHelper.itemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * 拖动由编辑状态下的长按开始（ChannelEditRecyclerAdapter 调用 startDrag），这里不自动开始
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
