/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library), which no registry serves:
 * written from the app's calls only.
 */
package com.chad.library.adapter.base.entity;

/** An item that tells a {@code BaseMultiItemQuickAdapter} which layout it takes. */
public interface MultiItemEntity {
    int getItemType();
}
