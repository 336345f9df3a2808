/*
 * Stand-in for ConvenientBanner (com.bigkoo.convenientbanner), which no registry serves: a small
 * working paging banner (pages from a holder creator, indicator dots, turning, item clicks),
 * written from the app's calls. See the README.
 */
package com.bigkoo.convenientbanner.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * One page of the banner: its views are found in initView and filled in updateUI.
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
