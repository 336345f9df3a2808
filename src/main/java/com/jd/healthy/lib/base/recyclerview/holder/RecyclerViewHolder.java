/*
 * Base for binders of one view type: it keeps the adapter it was built with and leaves convert to
 * subclasses, which fill a row holder from one item.
 */
package com.jd.healthy.lib.base.recyclerview.holder;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binds one view type of a {@link com.jd.healthy.lib.base.recyclerview.adapter.BaseMultiItemQuickAdapter}.
 * The adapter creates it through a constructor that takes the adapter, and keeps one instance per
 * item key.
 *
 * @param <T> adapter type
 * @param <V> row holder type
 * @param <K> item type
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    private final T adapter;

    /**
     * The cast is erased to RecyclerView.Adapter, so an adapter of another type fails only where
     * getAdapter's result is used as T.
     */
    @SuppressWarnings("unchecked")
    public RecyclerViewHolder(RecyclerView.Adapter adapter) {
        this.adapter = (T) adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    public abstract void convert(V holder, K data, int position, boolean isScrolling);
}
