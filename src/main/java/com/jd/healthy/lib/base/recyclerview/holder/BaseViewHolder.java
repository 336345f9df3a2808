/*
 * Wraps one RecyclerView row and gives chained setters that each fetch a child view through
 * getView and change one property of it. getView fills the views cache the first time an id is
 * asked for and returns the stored view after that, so a holder calls findViewById once per id
 * across all its binds. Each setter returns this, so calls chain, as in
 * setText(...).setVisible(...).
 */
package com.jd.healthy.lib.base.recyclerview.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one list row. Child views are looked up once and kept, so repeated binds of a recycled
 * row do not search the tree again.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Views found so far, by id.
     */
    private final SparseArray<View> views;

    /**
     * The row's root view, the same as itemView.
     */
    public View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.views = new SparseArray<>();
        // Nothing here writes this field after construction, so it stays equal to itemView unless
        // outside code reassigns it.
        this.convertView = view;
    }

    public Context getContext() {
        return convertView.getContext();
    }

    public View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(@IdRes int viewId) {
        View view = views.get(viewId);
        // An id the row lacks stores null, so the next call for that id searches the tree again.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: asking for a type the view is not fails with ClassCastException
        // where the caller uses the result, as when setText is given the id of a view that is not
        // a TextView.
        return (T) view;
    }

    public BaseViewHolder setText(@IdRes int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Here the int is a string resource id, not text to show; a number meant as text needs the
     * CharSequence overload.
     */
    public BaseViewHolder setText(@IdRes int viewId, @StringRes int strId) {
        TextView view = getView(viewId);
        view.setText(strId);
        return this;
    }

    public BaseViewHolder setTextColor(@IdRes int viewId, @ColorInt int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    /**
     * false hides the view with GONE, so it takes no space in the row.
     */
    public BaseViewHolder setVisible(@IdRes int viewId, boolean visible) {
        View view = getView(viewId);
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(@IdRes int viewId, @DrawableRes int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    public BaseViewHolder setImageDrawable(@IdRes int viewId, Drawable drawable) {
        ImageView view = getView(viewId);
        view.setImageDrawable(drawable);
        return this;
    }

    public BaseViewHolder setBackgroundRes(@IdRes int viewId, @DrawableRes int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * A null listener clears the handler; a non-null one also makes the view clickable, as the
     * platform's setOnClickListener does.
     */
    public BaseViewHolder setOnClickListener(@IdRes int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
