/*
 * Lets one list mix view types by passing each row's binding to a RecyclerViewHolder object.
 * Subclasses call addItemType to map a type to a layout and a binder class, and implement
 * getViewType and getItemKey. getDefItemViewType and onCreateDefViewHolder pick the layout by
 * type, while convert finds the binder by the item's key, building it on first sight, and passes
 * it the row.
 */
package com.jd.healthy.lib.base.recyclerview.adapter;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.healthy.lib.base.recyclerview.holder.BaseViewHolder;
import com.jd.healthy.lib.base.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for lists of several view types. Each type is registered with addItemType: its layout and
 * the RecyclerViewHolder class that binds it. Binders are made on first use, one per item key, by a
 * constructor that takes the adapter.
 */
public abstract class BaseMultiItemQuickAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    /**
     * An unregistered type reads as 0 here, and inflating layout 0 fails.
     */
    private final SparseIntArray layouts = new SparseIntArray();
    private final Map<Integer, Class<? extends RecyclerViewHolder>> holderClasses = new HashMap<>();
    /**
     * Keyed by getItemKey; entries are only ever added, so every binder lives as long as the
     * adapter.
     */
    private final Map<String, RecyclerViewHolder> multiTypeViewHolders = new HashMap<>();

    public BaseMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    protected abstract int getViewType(T item);

    /**
     * Items with the same key share one RecyclerViewHolder instance.
     */
    protected abstract String getItemKey(T item);

    protected void addItemType(int type, @LayoutRes int layoutResId, Class<? extends RecyclerViewHolder> viewHolder) {
        layouts.put(type, layoutResId);
        holderClasses.put(type, viewHolder);
    }

    @Override
    protected int getDefItemViewType(int position) {
        // mData indexes exclude the header; BaseQuickAdapter subtracts the header before calling
        // this.
        return getViewType(mData.get(position));
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return createBaseViewHolder(parent, layouts.get(viewType));
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void convert(K baseHolder, T item, int position, boolean isScrolling) {
        final String key = getItemKey(item);
        RecyclerViewHolder holder = multiTypeViewHolders.get(key);
        if (holder == null) {
            // The binder class comes from the item that first uses a key; for example, if two
            // items of different types share a key, the first type's binder serves both.
            holder = createItemHolder(holderClasses.get(getViewType(item)));
            multiTypeViewHolders.put(key, holder);
        }
        holder.convert(baseHolder, item, position, isScrolling);
    }

    private RecyclerViewHolder createItemHolder(Class<? extends RecyclerViewHolder> clazz) {
        for (Constructor<?> constructor : clazz.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            // Takes the first constructor whose single parameter accepts this adapter, such as one
            // declared with BaseMultiItemQuickAdapter or with the subclass itself; a non-static
            // inner class of the adapter also qualifies through its hidden enclosing-instance
            // parameter.
            if (types.length == 1 && types[0].isAssignableFrom(getClass())) {
                try {
                    // Allows private constructors to be used.
                    constructor.setAccessible(true);
                    return (RecyclerViewHolder) constructor.newInstance(this);
                } catch (Exception e) {
                    // Any failure in the constructor surfaces during binding as an
                    // IllegalStateException.
                    throw new IllegalStateException("cannot create " + clazz.getName(), e);
                }
            }
        }
        throw new IllegalStateException(clazz.getName() + " has no constructor taking " + getClass().getName());
    }
}
